package applist;

/**
 * Keys of the JSON config that the game list reads.
 */
public class ListKeys {
    public String headerKey = "header";
}
