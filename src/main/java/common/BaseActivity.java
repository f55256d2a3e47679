package common;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of every screen. Back, the toolbar's home button and the result screens' check boxes all
 * leave through backNavigator.
 */
public class BaseActivity extends AppCompatActivity {

    public final BackNavigator backNavigator = new BackNavigator();

    public class BackNavigator {
        public void navigateBack() {
            finish();
        }
    }
}
