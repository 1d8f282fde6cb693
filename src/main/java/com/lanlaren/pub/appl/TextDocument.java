package com.lanlaren.pub.appl;

/**
 * A component that shows one text, which can be read and replaced.
 */
public interface TextDocument {
    public void setText(String text);

    public String getText();
}
