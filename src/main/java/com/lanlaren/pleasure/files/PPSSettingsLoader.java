/*
 * Plugin that recognises search model files by the ".pps" suffix and loads one by parsing the
 * whole file with PPSSettingsFile, returning its model.
 */
package com.lanlaren.pleasure.files;

import com.lanlaren.apputil.D;
import com.lanlaren.apputil.io.UFile;
import com.lanlaren.apputil.plugin.PluginModule;
import com.lanlaren.pleasure.app.search.SearchModel;
import com.lanlaren.pleasure.app.search.SearchModelLoader;

import java.io.IOException;

public class PPSSettingsLoader extends PluginModule implements SearchModelLoader {

    public PPSSettingsLoader() {
        setName("PPSSettingsLoader");
        setDescription("Loads PPSSettingsFile");
    }

    public boolean accept(String url) {
        return new UFile(url).suffixMatches(".pps");
    }

    /**
     * Read and format errors from PPSSettingsFile reach the caller as IOException.
     */
    public SearchModel loadSearchModel(String url) throws IOException {
        D.b("PPSSettingsLoader.loading search model: " + url);
        return new PPSSettingsFile(url).getModel();
    }
}
