package com.lanlaren.apputil;

import javax.swing.Icon;

/**
 * Implemented by objects that deal w/ product info & exposure.
 */
public interface ProductInfo
{
  /**
   * Open the product's about box.
   */
  public void openAboutDialog();

  /**
   * Get the product icon.
   */
  public Icon getIcon();
}
