package com.lanlaren.apputil.datatransfer;

public interface URLProvider {
    URLRepresentation getURLRepresentation();
}
