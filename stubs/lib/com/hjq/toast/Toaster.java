// Stand-in for Toaster (com.hjq:toast, served only on JitPack): shows a plain Android Toast.
package com.hjq.toast;

import android.app.Application;
import android.widget.Toast;

public final class Toaster {
    private static Application sApplication;

    private Toaster() {
    }

    public static void init(Application application) {
        sApplication = application;
    }

    public static void show(int id) {
        Toast.makeText(sApplication, id, Toast.LENGTH_SHORT).show();
    }
}
