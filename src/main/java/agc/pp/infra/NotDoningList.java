package agc.pp.infra;

import javax.swing.JList;

/**
 * Not doning list. These items are not immediately to do
 * but possibility to happen. So that you should be prepared for them.
 * NotDoningList view will show these tips as a list.
 */

public class NotDoningList extends JList {}
