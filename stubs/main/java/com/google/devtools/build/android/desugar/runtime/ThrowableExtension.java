package com.google.devtools.build.android.desugar.runtime;

/**
 * Stand-in for the runtime helper that Android's desugaring tool adds to a build; no registry
 * serves it. Only the member this project calls.
 */
public final class ThrowableExtension {
    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
