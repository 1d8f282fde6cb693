package agc.pleasure.gui;

/**
 * Error message file reader held by TagSelectorApl while it writes the tag item file; no member of
 * it is used there.
 */
public class ReadErrorMsgFile {
}
