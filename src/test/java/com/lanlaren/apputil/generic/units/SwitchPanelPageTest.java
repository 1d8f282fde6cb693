package com.lanlaren.apputil.generic.units;

import static org.junit.Assert.assertTrue;

import com.lanlaren.dataview.AbstractTableView;
import com.lanlaren.pleasure.MainRunner;
import com.lanlaren.pleasure.PldbFixture;
import com.lanlaren.pleasure.PleasureAppLauncher;
import com.lanlaren.pleasure.services.WorkShopConfig;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;

import javax.swing.table.TableModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A page of a switch panel that is selected later gets the data too: WorkShop's second page, the
 * table, shows the channel once it is selected.
 */
public class SwitchPanelPageTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Starts the program, selects the switch panel's second page and prints the tables' cells. */
	public static class SelectSecondPage {
		static AbstractSwitchPanel panel;

		public static void main(String[] args) throws Exception {
			PleasureAppLauncher.main(args);
			long end = System.currentTimeMillis() + 15000;
			while (panel == null && System.currentTimeMillis() < end) {
				Thread.sleep(200);
				EventQueue.invokeAndWait(new Runnable() {
					public void run() {
						for (Window w : Window.getWindows()) find(w);
					}
				});
			}
			EventQueue.invokeAndWait(new Runnable() {
				public void run() {
					panel.viewPanel.setCurrentPage(panel.viewPanel.getPageAt(1));
				}
			});
			Thread.sleep(1500);
			EventQueue.invokeAndWait(new Runnable() {
				public void run() {
					try {
						cells(panel);
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				}
			});
		}

		static void find(Container c) {
			for (Component k : c.getComponents()) {
				if (k instanceof AbstractSwitchPanel) panel = (AbstractSwitchPanel)k;
				else if (k instanceof Container) find((Container)k);
			}
		}

		/** the table view paints its model itself: print the model's cells */
		static void cells(Container c) throws Exception {
			for (Component k : c.getComponents()) {
				if (k instanceof AbstractTableView) {
					Field f = AbstractTableView.class.getDeclaredField("dataModel");
					f.setAccessible(true);
					TableModel t = (TableModel)f.get(k);
					for (int r = 0; t != null && r < t.getRowCount(); r++)
						for (int i = 0; i < t.getColumnCount(); i++) System.out.println("CELL " + t.getValueAt(r, i));
				}
				if (k instanceof Container) cells((Container)k);
			}
		}
	}

	@Test
	public void workShopTablePageGetsTheChannelWhenSelected() throws Exception {
		File db = PldbFixture.create(tmp.newFolder("db"));
		String out = MainRunner.run(tmp.getRoot(), SelectSecondPage.class.getName(),
				WorkShopConfig.class.getName(), db.toURI() + "?tag=TI101");
		// TI101's 360 samples, 0 to 359
		assertTrue(out, out.contains("\nCELL 0.0\n"));
		assertTrue(out, out.contains("\nCELL 359.0\n"));
	}
}
