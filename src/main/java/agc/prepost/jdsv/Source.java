package agc.prepost.jdsv;

/**
 * Data source, driven by string commands.
 */
public abstract class Source {

  public abstract void execute ( final String[] cmd);
}
