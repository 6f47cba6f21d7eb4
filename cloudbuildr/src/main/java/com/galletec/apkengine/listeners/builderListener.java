/*
 * Callbacks of a kdgBuilder run: a start call, prepareProgressBar, one updateProgressBar per item,
 * endProgressBar, then an end call with a path, or exceptionHandler on failure.
 */
package com.galletec.apkengine.listeners;

/**
 * Receives the progress and results of a kdgBuilder run.
 */
public interface builderListener {

    void startDecompiling();

    void endDecompiling(String projectPath);

    void startCompiling();

    void endCompiling(String filePath);

    void firmwareInfo(String key, String value);

    void exceptionHandler(String message);

    void prepareProgressBar(String actionName, long total, long done, boolean marque);

    void updateProgressBar(String actionName, long total, long done, boolean marque);

    void endProgressBar();
}
