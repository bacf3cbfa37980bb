// Stand-in for the desugar runtime's ThrowableExtension (in no registry): only the member the
// app calls, handed to Throwable itself.
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
