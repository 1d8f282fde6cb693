/*
 * Holds an opening message, application name and install directory, starting from placeholder text
 * and "." and then replacing each with the value from ResourceInstaller.
 */
package com.lanlaren.install;

import java.io.IOException;

import std.basic.D;

class Params {
    String openingMessage;
    String applicationName;
    String installDir;

    Params() {
        D.b("Params.init()");
        openingMessage = "(Opening message not defined.)";
        applicationName = "(Application name not defined.)";
        installDir = ".";
        setupDefault();
    }

    void setupDefault() {
        D.b("Params.setupDefault()");
        // An IOException stops at the failing call: fields assigned before it keep their new
        // values, the rest keep the placeholders.
        try {
            installDir = ResourceInstaller.getInstallBaseDir() + "/" + ResourceInstaller.getApplicationFolder();
            openingMessage = ResourceInstaller.getOpeningMessage();
            applicationName = ResourceInstaller.getApplicationName();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
