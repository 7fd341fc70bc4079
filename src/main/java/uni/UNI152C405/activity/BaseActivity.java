package uni.UNI152C405.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common base of the login-side screens (LogonActivity, RegisterActivity, EditPowsActivity,
 * EditPowssdActivity); they use nothing beyond AppCompatActivity.
 */
public class BaseActivity extends AppCompatActivity {
}
