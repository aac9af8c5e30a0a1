package app.ui;

import androidx.appcompat.app.AppCompatActivity;

/** Base of the app's plain screens; its pages use only what AppCompatActivity gives. */
public class BaseActivity4 extends AppCompatActivity {
}
