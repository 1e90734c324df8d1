// Stand-in for the support library's AppCompatActivity under its short name `e`: all members live in AppCompatActivity.
package android.support.v7.app;

public class e extends AppCompatActivity {
}
