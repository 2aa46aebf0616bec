/*
 * Hosts an authorization web flow: on first creation it reads a Uri passed under
 * AuthActivityKt.AUTH_URI and places an AuthWebViewFragment built from it into the content
 * container.
 */
package com.zendetor.network.controller;

import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zendetor.network.R;
import com.zendetor.network.databinding.PnActivityAuthBinding;

import kotlin.jvm.internal.Intrinsics;

public final class AuthActivity extends AppCompatActivity {
    private PnActivityAuthBinding binding;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        PnActivityAuthBinding inflate = PnActivityAuthBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
        this.binding = inflate;
        setContentView(inflate.getRoot());
        // Runs only on first creation, because after recreation the fragment manager restores the
        // existing fragment and adding again would stack a second copy.
        if (bundle == null) {
            Uri uri = getIntent().getParcelableExtra(AuthActivityKt.AUTH_URI);
            if (uri != null) {
                getSupportFragmentManager().beginTransaction().replace(R.id.content, AuthWebViewFragment.Companion.newInstance(uri)).commit();
            } else {
                // Callers must supply the Uri extra; without it the activity fails inside
                // onCreate.
                throw new IllegalArgumentException("No auth uri provided!");
            }
        }
    }
}
