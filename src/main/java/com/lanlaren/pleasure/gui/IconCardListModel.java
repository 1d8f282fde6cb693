package com.lanlaren.pleasure.gui;

/**
 * The model interface for cards group
 */
public interface IconCardListModel
{
	/**
	 * Gets the number of the IconCardModel object in the list.
	 */
	public int getIconCardCount();

	/**
	 * Gets the indexed IconCardModel object in the list.
	 */
	public IconCardModel getIconCardAt(int index);

	/**
	 * Adds the IconCardModel to the list
	 */
	public void addIconCard(IconCardModel model);

	/**
	 * Sets the IconCardModels.
	 */
	public void setIconCards(IconCardModel models[]);

	/**
	 * Removes the IconCardModel from the list
	 */
	public void removeIconCard(IconCardModel model);

	/**
	 * Removes the indexed IconCardModel from the list
	 */
	public void removeIconCardAt(int index);

	/**
	 * Removes all of the IconCardModel from the list
	 */
	public void removeAllIconCards();

	/**
	 * Sets the indicating currentry selected model
	 */
	public void setSelected(IconCardModel model);

	/**
	 * Gets the indicating currentry selected model.
	 */
	public IconCardModel getSelected();

	/**
	 * Determins whether or not the specified model is currentry selected
	 */
	public boolean isSelected(IconCardModel model);

	/**
	 * Cancels the selection state
	 */
	public void deselectAll();

	/**
	 * Adds the data model listener
	 */
	public void addIconCardListModelListener(IconCardListModelListener listener);

	/**
	 * Removes the data model listener
	 */
	public void removeIconCardListModelListener(IconCardListModelListener listener);
}
