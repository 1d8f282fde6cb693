/*
 * Plugin that accepts URLs ending in ".pps" and writes a search model there through
 * PPSSettingsFile.save, returning the URL it was given.
 */
package com.lanlaren.pleasure.files;

import com.lanlaren.apputil.D;
import com.lanlaren.apputil.io.UFile;
import com.lanlaren.apputil.plugin.PluginModule;
import com.lanlaren.pleasure.app.search.SearchModel;
import com.lanlaren.pleasure.app.search.SearchModelSaver;

import java.io.IOException;

public class PPSSettingsSaver extends PluginModule implements SearchModelSaver {

    public PPSSettingsSaver() {
	setName("PPSSettingsSaver");
	setDescription("Saves PPSSettingsFile file");
    }

    public boolean accept(String url) {
	return new UFile(url).suffixMatches(".pps");
    }

    public String saveSearchModel(String url, SearchModel m)
	    throws IOException {
	D.b("PPSSettingsSaver.saving item list: " + url);
	// The model reference is wrapped as is, so its state at save time is written; write failures
	// propagate as IOException.
	PPSSettingsFile f = new PPSSettingsFile(m);
	f.save(url);
	return url;
    }
}
