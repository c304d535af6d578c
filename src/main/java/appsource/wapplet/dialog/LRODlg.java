/*
 * Lists the linked objects attached to one grid cell of a View and lets the user open, add or
 * remove them. The static execute entry point builds the dialog, which asks the View for the
 * cell's LROdata array and shows itself only when that array is non-null. Each add or remove call
 * gets a fresh array back from the View, and setSelections then rebuilds the grid rows from it.
 * Opening a row dispatches on the object's kind in doLROCommand, and only a drill-through closes
 * the dialog afterwards. The isChanged flag is set by any edit and makes closing reload the View's
 * data.
 */
package appsource.wapplet.dialog;

import appsource.gui.DrawUtil;
import appsource.gui.GroupBox;
import appsource.gui.dialog.ADialogLayoutAdapter;
import appsource.gui.dialog.ASDialog;
import appsource.gui.dialog.GenericAppDialog;
import appsource.gui.dialog.InfoTextDialog;
import appsource.gui.event.HelpListener;
import appsource.gui.grid.AlignedCell;
import appsource.gui.grid.Cell;
import appsource.gui.grid.Grid;
import appsource.gui.grid.GridEvent;
import appsource.gui.grid.ICellFactory;
import appsource.gui.grid.IGridActionAdapter;
import appsource.gui.grid.ScrolledGrid;
import appsource.util.ResourceFactory;
import appsource.util.Security;
import appsource.util.Util;
import appsource.wapi.LROdata;
import appsource.wapi.View;
import appsource.wapplet.WappletResource;

import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.net.URL;

/**
 * Implements ICellFactory and passes itself to the scrolled grid, so the grid's cells can be built
 * through makeCell.
 */
public class LRODlg extends GenericAppDialog implements ICellFactory {

    public static String lro_SAVE_TITLE = WappletResource.getStr("lro_SAVE_TITLE");

    View myView;
    LROdata[] lroList;
    /**
     * Row and column of the View cell whose objects are listed; they are passed back to every View
     * call that reads or edits the list.
     */
    int cellRow, cellCol;
    private ScrolledGrid mScrollGrid;
    private Grid         mGrid;
    private Font         mCellFont = new Font("SansSerif", Font.PLAIN, 12);
    private GroupBox     btnGroupBox;
    private Button       openBtn, addBtn, removeBtn, removeAllBtn;
    protected HelpListener helpListener;
    /**
     * Set by add, remove and remove-all, and cleared on each show; onClose reloads the View only
     * when it is true.
     */
    private boolean      isChanged;
    Button               okbtn, cnlbtn;

    /**
     * Instance currently showing, so a second execute call returns at once instead of opening
     * another copy; cleared once showScreenCenter returns.
     */
    private static LRODlg mDlg = null;

    public static String lro_HELP = WappletResource.getStr("hlp_LRO");

    public static void execute(Frame eF, View myV, int row, int col, HelpListener helpListener) {
        if (myV == null || mDlg != null) return;
        mDlg = new LRODlg(eF, myV, row, col, helpListener);
        // The constructor returns early when the View has no list for the cell, leaving the grid
        // and buttons unbuilt, so the dialog is shown only when lroList was loaded.
        if (mDlg.lroList != null) {
            mDlg.showScreenCenter();
        }
        mDlg = null;
    }

    public LRODlg(Frame oFrame, View myV, int row, int col, HelpListener helpListener) {
        super(oFrame,      WappletResource.getStr("lro_TITLE"), WappletResource.getStr("lro_TEXT3D"), null,
                WappletResource.getStr("lro_HINT"), lro_HELP, false, true);
        this.myView = myV;
        this.cellRow = row;
        this.cellCol = col;
        // A null list stops construction here, before any widget is created.
        lroList = myView.getLROList(row, col);
        if (lroList == null) {
            return;
        }
        this.helpListener = helpListener;
        if (helpListener != null) {
            addHelpListener(helpListener);
        }

        ResourceFactory factory = WappletResource.getFactory();

        // set up buttons
        cnlbtn = addButton(CANCELTEXT);
        okbtn = addButton(OKTEXT);
        setHelpURL(lro_HELP);
        // left scrolled grid panel

        mScrollGrid = new ScrolledGrid(300, 135);
        // The dialog is the factory argument, which is why setSelections can cast the grid's cells
        // to ConnectCell.
        mGrid = mScrollGrid.create(this, 0, 0, 1, 1);
        mGrid.setLineWidth (1);
        mGrid.addGridListener(new SelectGridListener());
        mGrid.setCellCanResize(false);
        mGrid.setCanDragCells(false);
        mGrid.setHighlightRowMode(true);
        mGrid.setColumnWidth(0,150);
        mGrid.setBackground(Color.white);
        // buttons
        ButtonActionListener actionListener = new ButtonActionListener();
        // A one-column GridLayout with zero rows stacks the four action buttons vertically, one
        // per row.
        btnGroupBox = new GroupBox("", 4, 4, new GridLayout(0, 1, BORDERGAP, BORDERGAP));
        btnGroupBox.add(openBtn = new Button(factory.loadString("lro_OPEN")));
        openBtn.addActionListener(actionListener);
        btnGroupBox.add(addBtn = new Button(factory.loadString("lro_ADD")));
        addBtn.addActionListener(actionListener);
        btnGroupBox.add(removeBtn = new Button(factory.loadString("lro_REMOVE")));
        removeBtn.addActionListener(actionListener);
        btnGroupBox.add(removeAllBtn = new Button(factory.loadString("lro_REMOVEALL")));
        removeAllBtn.addActionListener(actionListener);
        mainPanel.add(btnGroupBox);

        // MainPanelLayout positions both the button box and the scrolled grid explicitly, so the
        // order they are added in does not matter.
        mainPanel.setLayout(new MainPanelLayout());
        mainPanel.add(mScrollGrid);
    }

    @Override
    public void onShowDialog() {
        isChanged = false;
        setSelections();
    }

    @Override
    public void onDialogOpened() {
    }

    /**
     * Rebuilds the grid so it has one row per entry of lroList, always keeping at least one row.
     * It first trims the grid to one row, then adds length - 1 rows; for a list of 3 the row count
     * goes 1 then 3. Each row gets the entry's description and image, and a gray foreground when
     * the entry is not supported. With an empty or null list, the single remaining row is blanked
     * and deselected.
     */
    public void setSelections() {

        mGrid.removeRows ( mGrid.getRowCount() - 1 );
        mScrollGrid.resetScroll();
        if (lroList != null && lroList.length > 0) {
            mGrid.addRows(lroList.length - 1);
            for (int r = 0; r < lroList.length; r++) {
                try {
                    // A failure on one row, such as an image that cannot load, is swallowed so the
                    // remaining rows are still filled.
                    ConnectCell cell = (ConnectCell)mGrid.getCell(r, 0);
                    cell.setString ((lroList[r]).getDescription());
                    cell.setForeground((lroList[r]).isSupported() ? Color.black : Color.gray);
                    cell.setImage(WappletResource.getFactory().getImageNow(this, (lroList[r]).getImageKey()));
                } catch (Exception ignore) {}
            }
            // Selects the first row so Open and Remove act on an entry without a click.
            mGrid.selectCell(0, 0, true);
        }
        else {
            try {
                ConnectCell cell = (ConnectCell)mGrid.getCell(0, 0);
                cell.setString("");
                cell.setImage(null);
            } catch (Exception ignore) {}
            mGrid.selectCell(0, 0, false);
        }
        mGrid.setColumnWidth(0,150);
        mGrid.resizeCells();
        mGrid.invalidate();
        mScrollGrid.validate();
    }

    /**
     * Returns null when no row is selected (a negative row) or the selection lies past the list
     * end, as with the blank row kept for an empty list.
     */
    public LROdata getSelectedLRO() {
        int row = mGrid.getSelectedRow();
        return (row >= 0 && row < lroList.length) ? lroList[row] : null;
    }

    /**
     *  Closes the dialog, reloading the view data if the LRO list was changed.
     */
    public void onClose() {
        // okbtn is disabled only while doLROCommand's save dialog is open, so a close request
        // during that time just beeps.
        if (okbtn.isEnabled()) {
            if (isChanged) {
                myView.loadData();
            }
            super.onClose();
        }
        else {
            getToolkit().beep();
        }

    }

    public void panelPaint(Graphics g) {
        DrawUtil.etchedGlassFrameLabel(WappletResource.getStr("lro_TEXT"), g, mScrollGrid.getBounds(), 2 * BORDERGAP);
    }

    /**
     * An empty selection or an unsupported entry (shown in gray) only beeps.
     */
    public void onOpen() {
        LROdata lroData = getSelectedLRO();
        if (lroData == null || !lroData.isSupported()) {
            getToolkit().beep();
            return;
        }
        // Only a drill-through reports true, so only that kind closes the list after running.
        if (doLROCommand(lroData)) {
            super.onClose();
        }
    }
    public void onAdd() {
        SelectObjectDialog dlg = new SelectObjectDialog(myFrame);
        dlg.showScreenCenter();
        dlg.setModal(true);
        System.out.println(dlg.getObjectType());
        // The object type equals SelectObjectDialog.CANCEL when the user backs out, and then
        // nothing changes.
        if (dlg.getObjectType() != SelectObjectDialog.CANCEL) {
            isChanged = true;
            // The View returns the updated list, which replaces lroList before the grid is
            // rebuilt.
            lroList = myView.addLRO(cellRow, cellCol, dlg.getObjectType(), dlg.getDescription(), dlg.getStringData(), dlg.getBinaryData());
            setSelections();
        }
    }
    public void onRemove() {
        LROdata lroData = getSelectedLRO();
        if (lroData != null) {
            isChanged = true;
            // The View identifies the entry by its type, description and data together, not by its
            // row.
            lroList = myView.removeLRO(cellRow, cellCol, lroData.getType(), lroData.getDescription(), lroData.getData());
            setSelections();
        }
        else {
            getToolkit().beep();
        }
    }
    public void onRemoveAll() {
        // Marked as changed even when the list was already empty.
        isChanged = true;
        lroList = myView.removeAllLRO(cellRow, cellCol);
        setSelections();
    }

    /**
     * This class is used to handle grid events on the left grid.
     */
    public class SelectGridListener extends IGridActionAdapter {
        /**
         * Drilling down on a row behaves like the Open button.
         */
        public void onDrillDown ( GridEvent evt ) {
            onOpen();
        }
        public void onProperties(GridEvent evt) {}
    }

    class ButtonActionListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            Object source = e.getSource();
            if (source == openBtn) {
                onOpen();
            }
            else if (source == addBtn) {
                onAdd();
            }
            else if (source == removeBtn) {
                onRemove();
            }
            else if (source == removeAllBtn) {
                onRemoveAll();
            }
        }
    }
    /**
     * Same guard as onClose: cancel is refused with a beep while the save dialog has the buttons
     * disabled.
     */
    public void onCancel() {
        if (okbtn.isEnabled()) {
            super.onCancel();
        }
        else {
            getToolkit().beep();
        }
    }
    /**
     * The layout manager used for the main panel of the dialog.
     */
    class MainPanelLayout extends ADialogLayoutAdapter {

        /**
         * Width is a fixed 450 plus the button box width; height is four row heights once the grid
         * has more than two rows, otherwise a flat 150. With a row height of 20 and four rows, the
         * content height is 80 before the 7 * BORDERGAP margin and the insets are added.
         */
        public Dimension calculateSize(Container p) {
            Dimension size = new Dimension(450, 0);
            if (mGrid.getRowCount() > 2) {
                int h = mGrid.getPreferredRowHeight(0) * 4;
                size.height += h;
            }
            else {
                size.height += 150;
            }
            size.width  += btnGroupBox.getPreferredSize().width;
            size.width  += 5  * BORDERGAP;
            size.height += 7  * BORDERGAP;
            Insets insets = p.getInsets();
            size.width += insets.left + insets.right;
            size.height += insets.top + insets.bottom;
            return size;
        }

        /**
         * Pins the button box to the bottom-right corner at its preferred size and gives the grid
         * the space to its left. The grid starts 3 * BORDERGAP in from the left inset and 5 *
         * BORDERGAP below the top inset. Its width is the button box's x less the left inset and 6
         * * BORDERGAP, and its height is the inner height less 7 * BORDERGAP.
         */
        public void layoutContainer(Container p) {
            Insets insets = p.getInsets();
            Dimension size = p.getSize();
            Dimension btnSize = btnGroupBox.getPreferredSize();
            int x = size.width - btnSize.width;
            int y = size.height - btnSize.height;
            btnGroupBox.setBounds(x, y, btnSize.width, btnSize.height);
            size.width -= insets.left + insets.right + 5 * BORDERGAP;
            size.height -= insets.top + insets.bottom + 7 * BORDERGAP;
            x -= insets.left + 6 * BORDERGAP;
            y = insets.top + 5 * BORDERGAP;
            mScrollGrid.setBounds(insets.left + 3 * BORDERGAP, y, x, size.height);
            // Keeps the single column 15 pixels narrower than the scroll area.
            mGrid.setColumnWidth(0,x-15);
        }
    }

    /**
     * Class that represents a Cell in the grid
     */
    class ConnectCell extends AlignedCell {
        /**
         * Icon drawn at the left edge of the cell; null means a text-only cell.
         */
        private Image mImage = null;
        public void setImage(Image image) { mImage = image; }
        public ConnectCell ( int row, int col, boolean sel, Image image ) {
            super(row, col, sel);
            setImage(image);
            setVerticalCenter(true);
        }
        /**
         * Widens the text size by the image width plus 2 and raises the height to at least the
         * image height plus 4; a 16x16 icon with 60x14 text gives 78x20.
         */
        public Dimension getPreferredSize() {
            Dimension size = super.getPreferredSize();
            if (mImage != null) {
                size.width += mImage.getWidth(null) + 2;
                size.height = Math.max(size.height, mImage.getHeight(null) + 4);
            }
            return size;
        }
        public void paint(Graphics g, Rectangle bounds, boolean selected) {
            // Moves the text to the right of the icon by setting the left inset to the image width
            // plus 3 before the base class paints.
            if (mImage != null) setInsets(2, 3 + mImage.getWidth(null), 2, 2);
            super.paint(g, bounds, selected);
            // Drawn after the text at x = 1 and centred vertically; a 16-pixel image in a 20-pixel
            // row lands at y = 2.
            if (mImage != null)
                g.drawImage(mImage, 1, (bounds.height - mImage.getHeight(null))/2, null);
        }
    }

    /**
     * Builds every cell without an image; setSelections assigns the images later. The sel flag
     * picks the styling: sel cells get a light gray background with a black border, the others a
     * white background, a light gray border and alignment 1.
     */
    public Cell makeCell ( int row, int col, boolean sel ) {
        ConnectCell cell = new ConnectCell(row, col, sel, null);
        cell.setInsets ( 3, 3, 3, 3 );
        cell.setFont(mCellFont);
        cell.setForeground(Color.black);
        cell.setSelectForeground(Color.white);
        cell.setSelectBackground(Color.darkGray);
        if (sel) {
            cell.setBackground(Color.lightGray);
            cell.setBorderColor(Color.black);
        } else {
            cell.setBackground(Color.white);
            cell.setBorderColor(Color.lightGray);
            cell.setAlignment(1);
        }
        return cell;
    }

    /**
     * Both cache hooks are empty because the cells hold their own text and image, set by
     * setSelections.
     */
    public void cacheCellValues (int firstRow, int xtraTop, int xtraBot, int xtraAfter) { }

    public void invalidateCache () { }

    // executes LRO command
    public boolean doLROCommand(LROdata lroData) {
        // Acts on the entry's kind and returns true only for a drill-through, which tells onOpen
        // to close the dialog. A cell note is shown in a text dialog. A URL is opened in a new
        // "_blank" target. An object is fetched, written to a local file and handed to the
        // operating system.
        if (lroData.isCellNote()) {
            InfoTextDialog dlg =
                new InfoTextDialog(myFrame, WappletResource.getStr("lro_NOTE_CAP"), WappletResource.getStr("lro_NOTE_3D"), "", lroData.getData());
            dlg.showScreenCenter();
        }
        else if (lroData.isURL()) {
            URL url = null;
            try {
                url = new URL(lroData.getData());
            }
            catch (Exception e) {
                try {
                    url = new URL("http://" + lroData.getData());
                }
                catch (Exception e2)
                {
                    ASDialog.showError(myFrame, e.toString(), -1);
                    System.out.println(e);
                    return false;
                }
            }
            String tar = "_blank";
            myView.showDocument ( url, tar );
            return false;
        }
        else if (lroData.isObj()) {
            // A null result means the View supplied no bytes, and nothing is saved.
            byte[] bytes = myView.getLROObject(cellRow, cellCol, lroData.getData());
            if (bytes == null) return false;
            // save the object to a local file and open it
            try {
                // File access permission is requested before any local file is touched.
                Security.enable().invoke(null, Security.get("UniversalFileAccess"));

                File file = null;
                File dir = myView.getWorkingDir();
                String name = null;
                // The second parsed field, when present, supplies the suggested name. File.getName
                // strips any directory part, so "docs/q1.xls" becomes "q1.xls", and empty, "." or
                // ".." names are discarded.
                String[] s =  myView.parseAsString(lroData.getData());
                if (s != null && s.length > 1 && s[1] != null) {
                    name = new File(s[1]).getName();
                    if (name.length() == 0 || name.equals(".") || name.equals("..")) {
                        name = null;
                    }
                }

                // Without a remembered working directory or a usable name, the user picks the
                // target. The chosen directory is stored on the View, so a later save with a known
                // name skips the prompt.
                if (dir == null || name == null) {
                    FileDialog fileDlg = new FileDialog(myFrame, lro_SAVE_TITLE, FileDialog.SAVE);
                    if (name != null) fileDlg.setFile(name);
                    // With both buttons disabled, onClose and onCancel only beep until the outer
                    // finally re-enables them, whichever way this branch exits.
                    okbtn.setEnabled(false);
                    cnlbtn.setEnabled(false);
                    fileDlg.show();
                    // Cancelling the file dialog returns false without writing anything.
                    if (fileDlg.getFile() == null) return false;
                    name = fileDlg.getFile();
                    dir = new File(fileDlg.getDirectory());
                    myView.setWorkingDir(dir);
                }
                file = new File(dir, name);
                FilterOutputStream fos = null;
                Util.debugOut(file.getAbsolutePath());
                // Opens the file for writing at that path; the inner finally closes the stream
                // even if the write throws.
                fos = new DataOutputStream(new FileOutputStream(file));
                try {
                    fos.write(bytes);
                }
                finally {
                    fos.close();
                }
                // The saved file's path is handed to the operating system to open it.
                Util.executeOsCmd(file.getAbsolutePath());
            }
            catch (Exception e) {
                // A failure in the permission call, the save dialog, the write or the launch is
                // shown as an error, and the list dialog stays open.
                ASDialog.showError(myFrame, e.toString(), -1);
                return false;
            }
            finally {
                okbtn.setEnabled(true);
                cnlbtn.setEnabled(true);
            }
        }
        else if (lroData.isHisDrillThroughReport()) {
            // The drill-through itself is carried out by the View for the same cell.
            myView.lroDrillThrough(cellRow, cellCol, lroData.getData());
            return true;
        }
        return false;
    }
}
