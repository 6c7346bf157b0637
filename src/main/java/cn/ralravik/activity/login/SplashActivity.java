/*
 * Shows no layout: it starts V2MainActivity and finishes at once, so Back from the main screen
 * does not return here.
 */
package cn.ralravik.activity.login;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.dradanor.view.activity.V2MainActivity;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, V2MainActivity.class));
        finish();
    }
}
