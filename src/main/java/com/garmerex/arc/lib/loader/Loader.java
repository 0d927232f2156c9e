/*
 * Background loader that reads one cached object, named by the filename given at construction,
 * through CacheManager and hands it to the subclass as the task result, or null if the read fails.
 */
package com.garmerex.arc.lib.loader;

import android.os.AsyncTask;

import com.garmerex.arc.lib.manager.CacheManager;

public abstract class Loader<Param> extends AsyncTask<Boolean, Void, Param> {

    private String filename;

    public String getFilename() {
        return filename;
    }

    public Loader(String filename) {
        this.filename = filename;
    }

    public void execute() {

        // Runs on the shared thread pool so several loaders can work at once; doInBackground
        // ignores the false argument.
        executeOnExecutor(THREAD_POOL_EXECUTOR, false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Param doInBackground(Boolean... params) {

        try {

            // Unchecked: a stored object of another type fails only where the result is used.
            return (Param)CacheManager.getInstance().readFileAsObject(getFilename());
        } catch (Exception ex) {

            ex.printStackTrace();
        }

        return null;
    }
}
