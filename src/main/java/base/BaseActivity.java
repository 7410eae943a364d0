package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The splash's base class.
 */
public class BaseActivity extends AppCompatActivity {
}
