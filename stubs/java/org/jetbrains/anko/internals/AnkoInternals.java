/*
 * Stand-in for Anko (org.jetbrains.anko), which no registry serves: starting an activity with
 * extras given as Kotlin pairs, as the app's routers call it.
 */
package org.jetbrains.anko.internals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

import kotlin.Pair;

public class AnkoInternals {

    public static void internalStartActivity(Context ctx, Class<? extends Activity> activity, Pair<String, ?>[] params) {
        Intent intent = new Intent(ctx, activity);
        Bundle extras = new Bundle();
        for (Pair<String, ?> p : params) {
            Object value = p.getSecond();
            if (value == null) {
                extras.putSerializable(p.getFirst(), null);
            } else if (value instanceof Parcelable) {
                extras.putParcelable(p.getFirst(), (Parcelable) value);
            } else if (value instanceof Serializable) {
                extras.putSerializable(p.getFirst(), (Serializable) value);
            } else {
                // Anko throws its own AnkoException for such a value; this stub throws
                // IllegalArgumentException instead.
                throw new IllegalArgumentException("Intent extra " + p.getFirst() + " has wrong type " + value.getClass().getName());
            }
        }
        intent.putExtras(extras);
        ctx.startActivity(intent);
    }
}
