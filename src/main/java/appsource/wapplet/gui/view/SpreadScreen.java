/*
 * Shows a view's multidimensional data as a spreadsheet grid in one of two modes fixed at
 * construction: a read-only mode where header cells drill, pivot by drag and drop, and open a
 * context menu, and an edit mode where a floating TextField over a body cell writes numbers back
 * into the grid. The screen passes itself to ScrolledGrid.create as the cell factory, so makeCell
 * and getCellBorders build every SpreadCell from the view's data array and from spreadData.
 * loadGrid rebuilds spreadData from the view's SpreadSheetProps before it calls initGrid, then
 * applies banding, traffic lights and negative colouring in doFormatCells. The edit listeners
 * share mEditedCell and dataEdited with the screen, and writeData copies the edited body cells
 * back into the view's data array before asking the view to write it.
 */
package appsource.wapplet.gui.view;

import appsource.gui.DrawUtil;
import appsource.gui.grid.AlignedCell;
import appsource.gui.grid.Cell;
import appsource.gui.grid.Grid;
import appsource.gui.grid.GridEvent;
import appsource.gui.grid.ICellFactory;
import appsource.gui.grid.IGridActionAdapter;
import appsource.gui.grid.ScrolledGrid;
import appsource.wapi.SpreadData;
import appsource.wapi.View;
import appsource.wapplet.WappletResource;
import appsource.wapplet.dialog.SpreadOpts;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.MessageFormat;
import java.text.NumberFormat;

public class SpreadScreen extends BaseScreen implements ICellFactory {
    /**
     * Texts looked up by key when the class loads; the four drag texts below are MessageFormat
     * patterns that onDrag fills with the target and source dimension names.
     */
    public static String sss_NODATA = WappletResource.getStr("sss_NODATA");

    public static String sss_VIEWLOCKED = WappletResource.getStr("sss_VIEWLOCKED");

    public static String sss_HINT = WappletResource.getStr("sss_HINT");

    public static String sss_SWAP = WappletResource.getStr("sss_SWAP");

    public static String sss_MOVEBEFORE = WappletResource.getStr("sss_MOVEBEFORE");

    public static String sss_MOVEAFTER = WappletResource.getStr("sss_MOVEAFTER");

    public static String sss_DRAG = WappletResource.getStr("sss_DRAG");

    public static String sss_SETMISSING = WappletResource.getStr("sss_SETMISSING");

    public static String LOADINGTEXT = WappletResource.getStr("wg_LOADINGTEXT");

    /**
     * Banding modes chosen in doFormatCells: alternating groups of rows, alternating groups of
     * columns, or no banding.
     */
    private final static int BAND_NONE = 0;

    private final static int BAND_HORZ = 1;

    private final static int BAND_VERT = 2;

    /**
     * The action command "0" tags the spreadsheet display choice for the listener, and the item is
     * enabled only when a view exists and allows its display to change.
     */
    public static MenuItem getDispMenu(View view, ActionListener al) {
        MenuItem mi = new MenuItem(WappletResource.getStr("sss_SPREADSHEET"));
        mi.setActionCommand("0");
        mi.addActionListener(al);
        mi.setEnabled(view != null && view.isDisplayChangable());
        return mi;
    }

    // ---------------------------------------------------------------------------

    ScrolledGrid mScrollGrid;

    /**
     * Grid made by mScrollGrid.create(this), so this screen answers its makeCell and
     * getCellBorders calls.
     */
    Grid mGrid;

    /**
     * Reset to 0 on each load and raised by 5 before formatting starts.
     */
    int progressCnt;

    /**
     * Fixed in the constructor; it picks the listeners and the selection or drag behaviour, and it
     * turns off doFormatCells and the grouped header painting.
     */
    private boolean mEditMode;

    /**
     * Set when a parsed number or the missing text is written into a cell; cleared by loadGrid and
     * writeData.
     */
    private boolean dataEdited;

    /**
     * Only built in read-only mode, so it stays null in edit mode.
     */
    PopupMenu popupMenu;

    MenuItem spreadOptsMenuItem;

    /**
     * Only built in edit mode; it is moved over whichever body cell is being edited.
     */
    TextField mTextField;

    /**
     * Cell under the text field, set on drill-down in edit mode and moved by the arrow, Enter and
     * Tab keys.
     */
    SpreadCell mEditedCell;

    /**
     * Display options rebuilt on every loadGrid; makeCell reads them without a null check, so they
     * must exist before the grid builds cells.
     */
    SpreadData spreadData;

    // ---------------------------------------------------------------------------

    public SpreadScreen() {
        // No view and read-only mode.
        this(null, false);
    }

    public SpreadScreen(View view, boolean editMode) {
        mEditMode = editMode;

        mScrollGrid = new ScrolledGrid();
        mGrid = mScrollGrid.create(this);

        // The resize setting is replaced in loadGrid by the inverse of the auto-sizing option.
        mGrid.setLineWidth(1);
        mGrid.setCellCanResize(true);
        // Edit mode selects single cells, while read-only mode drags header cells and highlights
        // whole rows.
        mGrid.setCanSelectCells(editMode);
        mGrid.setCanDragCells(!editMode);
        mGrid.setHighlightRowMode(!editMode);

        if (editMode) {
            mTextField = new TextField();
            mTextField.setVisible(false);
            // Action and focus events get separate listener objects, and each object holds its own
            // pair of NumberFormats.
            mTextField.addActionListener(new TextFieldListener(this));
            mTextField.addFocusListener(new TextFieldListener(this));
            mTextField.addKeyListener(new TextKeyListener());
            add(mTextField);
            mGrid.addGridListener(new WriteGridEventProcessor());
        } else {
            mGrid.addGridListener(new GridEventProcessor());

            popupMenu = createPopupMenu();
            add(popupMenu);
        }
        add(mScrollGrid, BorderLayout.CENTER);

        // The view is applied only after the grid, listeners and menus exist.
        setView(view);
    }

    /**
     * Extends the base popup menu with an item that opens the spreadsheet options dialog for the
     * current view.
     */
    public PopupMenu createPopupMenu() {
        PopupMenu pm = super.createPopupMenu();
        spreadOptsMenuItem = new MenuItem(WappletResource.getStr("bvp_SPRDOPTS"));
        spreadOptsMenuItem.addActionListener(new SpreadOptsListener());
        pm.add(spreadOptsMenuItem);
        return pm;
    }

    class SpreadOptsListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            doSprdOpts(getView());
        }
    }

    /**
     * After the options dialog returns, refresh rebuilds the grid so settings stored in the view's
     * properties are read again.
     */
    public void doSprdOpts(View view) {
        SpreadOpts.execute(DrawUtil.getFrame(this), view, helpListener);
        refresh();
    }

    /**
     * Scroll position is reset before the relayout because fixing or freeing header rows changes
     * which rows can scroll.
     */
    public void setFixedRows(boolean val) {
        mGrid.setFixedRows(val);
        mScrollGrid.resetScroll();
        mGrid.repaint();
        mGrid.invalidate();
        mScrollGrid.validate();
    }

    public void setFixedCols(boolean val) {
        mGrid.setFixedCols(val);
        mScrollGrid.resetScroll();
        mGrid.repaint();
        mGrid.invalidate();
        mScrollGrid.validate();
    }

    public boolean isDataEdited() {
        return dataEdited;
    }

    /**
     * Copies only body cells back, because header rows come first in the data array (one per
     * across dimension) and header columns come first too (one per down dimension); with 2 across,
     * 1 down and a 5 by 4 grid, rows 2 to 4 and columns 1 to 3 are copied before the view writes
     * them.
     */
    public void writeData() {
        if (myView == null)
            return;

        // write all data of grid into data before writing data
        String[] downMems = myView.getDown();
        String[] acrossMems = myView.getAcross();
        String[][] vData = myView.getData();
        for (int i = acrossMems.length; i < myView.getTotalRowCount(); i++) {
            for (int j = downMems.length; j < myView.getTotalColCount(); j++) {
                vData[i][j] = mGrid.getCell(i, j).getString();
            }
        }

        myView.writeData();
        dataEdited = false;
    }

    // ---------------------------------------------------------------------------

    protected void refresh() {
        loadGrid();
    }

    /**
     * Rebuilds everything from the view: options, flags, hint and progress are reset, old cells
     * are removed, and a new grid is sized and formatted only when data exists.
     */
    public void loadGrid() {
        if (myView != null) {
            // The view's SpreadSheetProps property strings fill the options; without a view the
            // defaults in a new SpreadData are used.
            spreadData = new SpreadData();
            spreadData.setFromJapiStrings(myView.getPropertyDataElement("SpreadSheetProps"));
        } else {
            spreadData = new SpreadData();
        }
        spreadData.setEditing(mEditMode);

        dataEdited = false;
        setHint("");
        progressCnt = 0;

        // Clean up previous data (if any)
        mGrid.removeAll();
        mGrid.setMessage(null);

        // Keeps the editing field in the same font as the body cells it covers.
        if (mTextField != null)
            mTextField.setFont(spreadData.getCellLabel().getJavaFont());

        if (myView == null)
            return;

        // A grid is built only when there is at least one data row and one data column; otherwise
        // the no-data branch below runs.
        if (myView.getDataRowCount() >= 1 && myView.getDataColCount() >= 1) {
            setStatus(LOADINGTEXT);
            String[] downMems = myView.getDown();
            String[] acrossMems = myView.getAcross();
            String[][] data = myView.getData();

            mGrid.setBackground(spreadData.getGridBgColor());
            mGrid.setBorder(spreadData.isShowGridLine());
            mGrid.setShowGap(spreadData.isShowGap());
            mGrid.setGroupHeaders(spreadData.isGroupHeaders());
            mGrid.setCellCanResize(!spreadData.isAutoSizing());
            // One frozen-headers option freezes both header rows and header columns.
            mGrid.setFixedRows(spreadData.isFrozenHeaders());
            mGrid.setFixedCols(spreadData.isFrozenHeaders());

            mScrollGrid.resetScroll();
            // Header rows equal the number of across dimensions and header columns the number of
            // down dimensions; the totals include those headers.
            mGrid.initGrid(acrossMems.length, downMems.length,
                    myView.getTotalRowCount(), myView.getTotalColCount());

            setProgress(progressCnt += 5);
            // Edit mode keeps the plain colours from makeCell, with no bands, lights or negative
            // colouring.
            if (!mEditMode)
                doFormatCells();

            mGrid.resizeCells();
            mGrid.invalidate();
            mScrollGrid.validate();
            mGrid.repaint();

            setProgress(-1);
            setStatus(" ");

        } else {
            // The no-data message is shown only when the view has dimensions at all; a view
            // without any gets a blank grid.
            if (myView.getAllDims().length > 0)
                mGrid.setMessage(sss_NODATA);
            mGrid.repaint();
            mGrid.invalidate();
            mScrollGrid.validate();
        }
    }

    // ===========================================================================
    // Formatting
    // ===========================================================================

    protected void doFormatCells() {
        // Styles every cell in one pass, applying the row title, bands, traffic lights and
        // negative colours in that order, so a later step overrides an earlier background and the
        // negative step sees the final background.
        boolean showTitle = spreadData.isShowRowTitle();
        boolean showBands = spreadData.isShowBand();
        boolean reverseNegs = isNegativeRed();
        boolean showTLights = myView.isTrafficLighting();

        int size = 0;
        int rows = myView.getTotalRowCount();
        int cols = myView.getTotalColCount();
        int nacr = myView.getAcross().length;
        int ndwn = myView.getDown().length;
        String[][] data = myView.getData();

        // The row title is written into the last header row above the down header columns, so it
        // needs at least one of each.
        if (nacr == 0 || ndwn == 0)
            showTitle = false;

        int bandType = BAND_NONE;
        boolean[] bands = null;
        // With two or more down dimensions, rows are banded: the band flips whenever the
        // next-to-last down header column has text, which marks a new group; for rows labelled
        // "East", "", "West", "" the flag goes false, false, true, true, so the two groups differ.
        if (ndwn > 1) {
            bandType = BAND_HORZ;
            bands = new boolean[myView.getTotalRowCount()];
            boolean bsw = true;
            for (int x = nacr; x < myView.getTotalRowCount(); x++) {
                if (data[x][ndwn - 2].trim().length() > 0)
                    bsw = !bsw;
                bands[x] = bsw;

            }
        } else if (nacr > 1) {
            bandType = BAND_VERT;
            bands = new boolean[myView.getTotalColCount()];
            boolean bsw = true;
            for (int x = ndwn; x < myView.getTotalColCount(); x++) {
                if (data[nacr - 2][x].trim().length() > 0)
                    bsw = !bsw;
                bands[x] = bsw;
            }
        } else {
            showBands = false;
        }

        // Each traffic-light entry holds a data row or column offset at index 0, then one RGB
        // value per cell along it; for row lights, entry {2, a, b} colours grid row nacr + 2,
        // giving a to the first data column and b to the second.
        int[][] colors = myView.getTrafficLights();
        // Negative values are recognised by their first character: '(' when negatives are shown in
        // parentheses, otherwise '-'.
        int negChar = (isNegativeFmt() ? '(' : '-');
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                AlignedCell theCell = (AlignedCell) mGrid.getCell(row, col);

                // set row dimension title
                if (showTitle && row == nacr - 1 && col < ndwn) {
                    theCell.setString(myView.getDown()[col]);
                    theCell.setForeground(spreadData.getRowTitleColor());
                }
                // do bands
                if (showBands && row >= nacr && col >= ndwn) {
                    switch (bandType) {
                    case BAND_NONE:
                        break;
                    case BAND_HORZ:
                        if (bands[row]) {
                            theCell.setBackground(spreadData.getBandColor());
                        }
                        break;
                    case BAND_VERT:
                        if (bands[col]) {
                            theCell.setBackground(spreadData.getBandColor());
                        }
                        break;
                    }
                }

                // do traffic lights (if any)
                if (showTLights && row >= nacr && col >= ndwn) {
                    if (myView.isRowTL()) {
                        for (int tl = 0; tl < colors.length; tl++) {
                            if (row == colors[tl][0] + nacr) {
                                theCell.setBackground(new Color(colors[tl][col - ndwn + 1]));
                                break;
                            }
                        }

                    } else // column TLs
                    {
                        for (int tl = 0; tl < colors.length; tl++) {
                            if (col == colors[tl][0] + ndwn) {
                                theCell.setBackground(new Color(colors[tl][row - nacr + 1]));
                                break;
                            }
                        }
                    }
                }
                // do (reverse) negative numbers

                if (reverseNegs) {
                    String celVal = data[row][col].trim();
                    if (celVal.length() > 1 && celVal.charAt(0) == negChar) {
                        if (theCell.getBackground().equals(Color.red))
                            theCell.setForeground(Color.white);
                        else
                            theCell.setForeground(Color.red);

                    }
                }
            }
        }
    }

    // ===========================================================================
    // Drill events
    // ===========================================================================

    public String cellToDim(SpreadCell ac) {
        // Header rows map by row index into the across names and header columns by column index
        // into the down names; a corner cell takes the across branch, and an index outside the
        // array yields null, as does a body cell.
        String name = null;
        if (ac != null) {
            try {
                if (ac.isHeaderRow())
                    name = myView.getAcross()[ac.getRow()];
                else if (ac.isHeaderCol())
                    name = myView.getDown()[ac.getColumn()];
            } catch (Exception e) {
                name = null;
            }
        }

        return name;
    }

    public String cellToDimRef(SpreadCell ac) {
        // Builds a reference of "A" plus the header row index or "D" plus the header column index,
        // such as "A1" for a cell in across header row 1; body cells and null give null.
        String refn = null;
        if (ac != null) {
            if (ac.isHeaderRow())
                refn = "A" + ac.getRow();
            else if (ac.isHeaderCol())
                refn = "D" + ac.getColumn();
        }

        return refn;
    }

    public String cellToNextDimRef(SpreadCell ac) {
        // Reference for the header one step further along the same axis: row + 1 for an across
        // header, column + 1 for a down header; null when the grid returns no cell there.
        String refn = null;
        Cell nextCel = null;

        if (ac != null) {
            if (ac.isHeaderRow()) {
                nextCel = mGrid.getCell(ac.getRow() + 1, ac.getColumn());
                if (nextCel != null)
                    refn = "A" + nextCel.getRow();
            } else if (ac.isHeaderCol()) {
                nextCel = mGrid.getCell(ac.getRow(), ac.getColumn() + 1);
                if (nextCel != null)
                    refn = "D" + nextCel.getColumn();
            }
        }

        return refn;
    }

    public String cellToMember(SpreadCell ac) {
        // Only header cells have members; the view looks them up by grid position.
        String name = null;
        if (ac != null && myView != null && ac.isHeader()) {
            name = myView.getMemberAt(ac.getRow(), ac.getColumn());
        }

        return name;
    }

    // CELL MANIPULATION

    public void setCellToMissing(SpreadCell ac) {
        // Writes the view's missing-value text into the cell and marks the data edited, so
        // writeData later copies that text back.
        ac.setString(myView.getMissingText());
        mGrid.repaintCell(ac.getRow(), ac.getColumn());
        dataEdited = true;
    }

    /**
     * Edit-mode handler: a click selects a body cell, a drill-down opens the text field on it, and
     * a right-click offers to set it to missing; every handler ignores header cells.
     */
    class WriteGridEventProcessor extends IGridActionAdapter {

        class SetMissingListener implements ActionListener {
            final SpreadCell cell;

            public void actionPerformed(ActionEvent e) {
                // The item has no explicit action command, so AWT reports its label, which is
                // compared with the same text.
                if (e.getActionCommand().equals(sss_SETMISSING))
                    setCellToMissing(cell);
            }

            SetMissingListener(SpreadCell ca0, WriteGridEventProcessor gep) {
                cell = ca0;
            }
        }

        /**
         * The previous per-cell menu is removed before a new one is added, so only one stays
         * attached to the grid.
         */
        PopupMenu lastSetMenu;

        /**
         * Right presses and header cells are ignored; selecting a new cell hides the text field
         * and deselects the last edited cell, but mEditedCell itself changes only on drill-down or
         * key moves.
         */
        public void onMousePressed(GridEvent e) {
            SpreadCell ac = (SpreadCell) e.getSource();
            if (e.getID() == GridEvent.RIGHT_MOUSE_PRESSED)
                return;
            if (ac.isHeader())
                return;

            if (!ac.isSelected()) {
                // Select this cell and deselect the previously edited one
                mTextField.setVisible(false);
                if (mEditedCell != null && mEditedCell != ac) {
                    mEditedCell.setSelected(false);
                    mGrid.repaintCell(mEditedCell.getRow(), mEditedCell.getColumn());
                }

                ac.setSelected(true);
                mGrid.repaintCell(ac.getRow(), ac.getColumn());
            }
        }

        /**
         * Lays the text field over the cell's on-screen rectangle, 2 pixels larger, with its text
         * selected, and turns off scrolling so the cell cannot move away from the field;
         * updateCell turns scrolling back on.
         */
        public void onDrillDown(GridEvent e) {
            SpreadCell ac = (SpreadCell) e.getSource();
            if (ac.isHeader())
                return;

            Rectangle rc = mGrid.getScrolledCellRectangle(ac.getRow(), ac.getColumn());
            mTextField.setVisible(false);
            mTextField.setBounds(rc.x, rc.y, rc.width + 2, rc.height + 2);
            mTextField.setText(ac.getString());
            mTextField.selectAll();
            mTextField.setVisible(true);
            mTextField.requestFocus();
            mEditedCell = ac;
            mScrollGrid.setScrollEnabled(false);
        }

        /**
         * Builds a fresh one-item menu for this cell and shows it at the mouse position.
         */
        public void onProperties(GridEvent ge) {

            SpreadCell ac = (SpreadCell) ge.getSource();
            if (ac.isHeader())
                return;

            if (lastSetMenu != null)
                mGrid.remove(lastSetMenu);
            PopupMenu setMenu = new PopupMenu();
            mGrid.add(setMenu);
            lastSetMenu = setMenu;
            MenuItem sm = new MenuItem(sss_SETMISSING);
            setMenu.add(sm);
            setMenu.addActionListener(new SetMissingListener(ac, this));
            if (mGrid != null)
                setMenu.show(mGrid, ge.getX(), ge.getY());
        }
    }

    class TextKeyListener implements KeyListener {
        public void keyTyped(KeyEvent e) {
        }

        public void keyReleased(KeyEvent e) {
        }

        /**
         * Moves the editor on Up, Down, Enter, Right, Tab or Left; any other key returns without
         * consuming, so ordinary typing reaches the field.
         */
        public synchronized void keyPressed(KeyEvent e) {
            boolean moveIt = false;
            int row;
            int col;
            NumberFormat nf = NumberFormat.getInstance();
            NumberFormat nfWrite = NumberFormat.getInstance();
            nfWrite.setGroupingUsed(false);
            TextField tf = (TextField) e.getSource();

            col = mEditedCell.getColumn();
            row = mEditedCell.getRow();

            switch (e.getKeyCode()) {
            case KeyEvent.VK_UP:
                row--;
                moveIt = true;
                break;
            case KeyEvent.VK_DOWN:
            case KeyEvent.VK_ENTER:
                row++;
                moveIt = true;
                break;
            case KeyEvent.VK_RIGHT:
            case KeyEvent.VK_TAB:
                col++;
                moveIt = true;
                break;
            case KeyEvent.VK_LEFT:
                col--;
                moveIt = true;
                break;
            }

            if (!moveIt)
                return;
            // Consumed so Enter and Tab only move the editor, without their usual action or focus
            // change.
            e.consume();

            // Only the upper bounds are checked here; moves up or left into header cells are
            // caught by the rectangle test below.
            if (row >= mGrid.getRowCount() || col >= mGrid.getColCount()) {
                return;
            }

            Rectangle rc = mGrid.getScrolledCellRectangle(row, col);
            Dimension headerSize = mGrid.getHeaderExtent();

            // target cell lies under the headers
            if (rc.x < headerSize.width - 2 || rc.y < headerSize.height - 2) {
                return;
            }

            // set existing value
            try {
                // Parses with the default locale and rewrites without grouping, so in an English
                // locale "1,234.5" becomes "1234.5", and the default three fraction digits turn
                // 1.23456 into "1.235"; text that does not parse leaves the cell as it was, but
                // the move still happens.
                Number n = nf.parse(tf.getText());
                // Write back value
                mEditedCell.setString(nfWrite.format(n));
                dataEdited = true;
                mTextField.setCaretPosition(0);
            } catch (Exception exc) {
            }

            mEditedCell.setSelected(false);
            // The old cell is deselected and the field moves to the new cell, loading that cell's
            // current text.
            mEditedCell = (SpreadCell) mGrid.getCell(row, col);
            rc = mGrid.getScrolledCellRectangle(row, col);
            mTextField.setBounds(rc.x, rc.y, rc.width + 2, rc.height + 2);
            mTextField.setText(mEditedCell.getString());
            mTextField.selectAll();
        }
    }

    /**
     * Commits the field when Enter fires an action or the field loses focus; it is static, so it
     * reaches the screen's fields through the reference it was given.
     */
    static class TextFieldListener extends FocusAdapter implements ActionListener {
        final SpreadScreen screen;

        NumberFormat nf;

        NumberFormat nfWrite;

        public TextFieldListener(SpreadScreen spread) {
            screen = spread;
            nf = NumberFormat.getInstance();
            nfWrite = NumberFormat.getInstance();
            nfWrite.setGroupingUsed(false);
        }

        /**
         * Uses the same parse and rewrite as the key listener; the field is hidden and scrolling
         * enabled again even when there is no edited cell or the text does not parse.
         */
        private void updateCell(TextField tf) {
            if (screen.mEditedCell != null) {
                try {
                    Number n = nf.parse(tf.getText());
                    screen.mEditedCell.setString(nfWrite.format(n));
                    screen.dataEdited = true;
                } catch (Exception exc) {
                }
            }
            tf.setVisible(false);
            screen.mScrollGrid.setScrollEnabled(true);
        }

        public void actionPerformed(ActionEvent e) {
            TextField tf = (TextField) e.getSource();
            updateCell(tf);
        }

        public void focusLost(FocusEvent e) {
            TextField tf = (TextField) e.getSource();
            updateCell(tf);
        }
    }

    // ===========================================================================
    // Event handling
    // ===========================================================================

    class GridEventProcessor extends IGridActionAdapter {
        /**
         * A locked view only shows a hint. A member header drills on that member with its
         * dimension reference, and the last argument is false for a shift double-click; a body
         * cell drills on its position, and a header cell without a member does nothing.
         */
        public void onDrillDown(GridEvent e) {
            if (!canDrillPivot()) {
                setHint(sss_VIEWLOCKED);
                return;
            }
            SpreadCell ac = (SpreadCell) e.getSource();
            String dim = cellToDimRef(ac);
            String mem = cellToMember(ac);
            if (mem != null) {
                doDrill(mem, dim, (e.getID() != GridEvent.SHIFT_DOUBLE_CLICK));
            } else if (!ac.isHeader()) {
                doDrillCell(ac.getRow(), ac.getColumn());
            }
        }

        public void onOtherMouseClick(GridEvent e) {
            setFocusView();
        }

        public void onSelectChanged(GridEvent e) {
            setFocusView();
        }

        /**
         * The popup is first filled with this cell's dimension reference, member and position,
         * then shown at the mouse.
         */
        public void onProperties(GridEvent e) {
            setFocusView();
            if (!canRightClick()) {
                setHint(sss_VIEWLOCKED);
                return;
            }
            SpreadCell ac = (SpreadCell) e.getSource();
            String dim = cellToDimRef(ac);
            String mem = cellToMember(ac);

            onShowPopup(popupMenu, dim, mem, ac.getRow(), ac.getColumn());
            popupMenu.show(mGrid, e.getX(), e.getY());
        }

        /**
         * Drag-time hint: the swap or move texts need a member header being dragged over a header
         * of another dimension; every other case shows the generic drag text, with the target
         * dimension as the first argument and the source as the second.
         */
        public void onDrag(GridEvent e) {
            if (!canDrillPivot()) {
                // Dragging is switched off while the view is locked and switched back on at each
                // drag once it is allowed.
                mGrid.setCanDragCells(false);
                setHint(sss_VIEWLOCKED);
                return;
            }
            mGrid.setCanDragCells(true);
            SpreadCell src = (SpreadCell) e.getSource();
            SpreadCell tgt = (SpreadCell) e.getDragCell();
            String tdim = cellToDim(src);
            String ddim = cellToDim(tgt);
            String mem = cellToMember(src);
            Object[] targ = { ddim, tdim };
            if (mem != null && tdim != null && !tdim.equals(ddim)) {
                int dropMode = e.getDropMode();
                if (dropMode == GridEvent.DRAG_DROP) {
                    MessageFormat mf = new MessageFormat(sss_SWAP);
                    setHint(mf.format(targ));
                } else if (dropMode == GridEvent.DRAG_DROP_BEFORE) {
                    MessageFormat mf = new MessageFormat(sss_MOVEBEFORE);
                    setHint(mf.format(targ));
                } else if (dropMode == GridEvent.DRAG_DROP_AFTER) {
                    MessageFormat mf = new MessageFormat(sss_MOVEAFTER);
                    setHint(mf.format(targ));
                }
            } else {
                MessageFormat mf = new MessageFormat(sss_DRAG);
                setHint(mf.format(targ));
            }
        }

        public void onDrop(GridEvent e) {
            if (!canDrillPivot()) {
                setHint(sss_VIEWLOCKED);
                return;
            }

            SpreadCell src = (SpreadCell) e.getSource();
            SpreadCell tgt = (SpreadCell) e.getDragCell();
            // Only header-to-header drops pivot; any other drop clears the hint.
            if (!(src.isHeader() && tgt.isHeader())) {
                setHint("");
                return;
            }
            // srcDim holds the reference of the cell dropped on and tgtDim that of the dragged
            // cell; equal references mean the same dimension, so nothing changes.
            String srcDim = cellToDimRef(tgt);
            String tgtDim = cellToDimRef(src);
            if (srcDim.equals(tgtDim))
                return;
            String afterDim;
            int dropMode = e.getDropMode();

            switch (dropMode) {
            // A plain drop swaps the two dimensions and resets scrolling, since the grid shape can
            // change.
            case GridEvent.DRAG_DROP:
                mScrollGrid.resetScroll();
                doSwap(srcDim, tgtDim);
                break;
            case GridEvent.DRAG_DROP_AFTER:
                // An after-drop uses the reference of the header following the dragged cell, and
                // it is skipped when that is already srcDim; at the last header this reference can
                // be null.
                afterDim = cellToNextDimRef(src);
                if (!srcDim.equals(afterDim))
                    doMove(srcDim, afterDim);
                break;
            case GridEvent.DRAG_DROP_BEFORE:
                doMove(srcDim, tgtDim);
                break;
            }
        }

        /**
         * Shows the pivot hint over header cells, or the locked hint anywhere when pivoting is not
         * allowed.
         */
        public void onMouseEnter(GridEvent e) {
            if (!canDrillPivot()) {
                setHint(sss_VIEWLOCKED);
                return;
            }
            SpreadCell ac = (SpreadCell) e.getSource();
            if (ac.isHeader()) {
                setHint(sss_HINT);
            }
        }

        public void onMouseExit(GridEvent e) {
            SpreadCell ac = (SpreadCell) e.getSource();
            if (ac.isHeader()) {
                setHint("");
            }
        }
    }

    // ===========================================================================
    // Cell Class
    // ===========================================================================

    class SpreadCell extends AlignedCell {
        int CELL_BORDER_LEFT;

        int CELL_BORDER_TOP;

        int CELL_BORDER_RIGHT;

        int CELL_BORDER_BOTTOM;

        /**
         * Optional icon drawn at offset 4,4 inside the cell; it also enlarges the preferred size.
         */
        private Image mImage = null;

        public void setImage(Image image) {
            mImage = image;
        }

        // border flags indexed 0 left, 1 top, 2 right, 3 bottom
        private boolean[] mCellBorders = { false, false, false, false };

        /**
         * True when the cell lies in an across header row (row below the header row count);
         * mHeaderCol likewise for down header columns.
         */
        private boolean mHeaderRow;

        private boolean mHeaderCol;

        private int mRow;

        private int mCol;

        public void setHeaderRow(boolean val) {
            mHeaderRow = val;
        }

        public void setHeaderCol(boolean val) {
            mHeaderCol = val;
        }

        public void setCellBorders(boolean[] val) {
            mCellBorders = val;
        }

        public boolean[] getCellBorders() {
            return mCellBorders;
        }

        public boolean isHeaderRow() {
            return mHeaderRow;
        }

        public boolean isHeaderCol() {
            return mHeaderCol;
        }

        public SpreadCell(int row0, int col0, boolean headerRow0, boolean headerCol0) {
            // The base cell is told it is a header when it lies in either header band.
            super(row0, col0, headerRow0 || headerCol0);
            mHeaderRow = headerRow0;
            mHeaderCol = headerCol0;
            mRow = row0;
            mCol = col0;
        }

        /**
         * An icon adds 10 pixels of width and at least 14 of height, so 40 by 10 becomes 50 by 14.
         */
        public Dimension getPreferredSize() {
            Dimension sz = super.getPreferredSize();
            if (mImage != null) {
                sz.width = sz.width + 10;
                sz.height = Math.max(sz.height, 14);
            }
            return sz;
        }

        /**
         * When scrolling hides a group label, a blank header cell on the top visible row (header
         * columns) or left visible column (header rows) borrows the grid's label and a closing
         * border for this paint only.
         */
        public void paint(Graphics g, Rectangle rc, boolean paintBorder) {
            boolean modifiedText = false;
            boolean modifiedTopBorder = false;
            boolean modifiedLeftBorder = false;

            if (mHeaderCol && mRow == mScrollGrid.getTopRow() && getString().trim().length() == 0) {
                setString(mGrid.getTopRowString(mRow, mCol));
                modifiedText = true;
                if (!mCellBorders[1]) {
                    mCellBorders[1] = true;
                    modifiedTopBorder = true;
                }
            }

            if (mHeaderRow && mCol == mScrollGrid.getLeftCol() && getString().trim().length() == 0) {
                setString(mGrid.getLeftColString(mRow, mCol));
                modifiedText = true;
                if (!mCellBorders[0]) {
                    mCellBorders[0] = true;
                    modifiedLeftBorder = true;
                }
            }

            // The base cell paints text without its border; borders are drawn below in header or
            // body style.
            super.paint(g, rc, false);
            if (modifiedText) {
                // The borrowed label is removed right after painting, so the cell's stored text
                // stays blank.
                setString("");

            }
            if (mImage != null) {
                g.drawImage(mImage, 4, 4, null);
            }

            if (paintBorder && g != null && rc != null) {
                g.setColor(getBorderColor());

                // Body cells get a plain rectangle; header cells get the grouped style only in
                // read-only mode with grouped headers, and the raised style otherwise.
                if (!isHeader()) {
                    g.drawRect(0, 0, rc.width - 1, rc.height - 1);
                } else {
                    if (mGrid.isGroupHeaders() && !mEditMode)
                        paintGroupHeaderCell(g, rc);
                    else
                        paintHeaderCell(g, rc);
                }

                // Borrowed borders are reset only on this border path, after the header borders
                // have been drawn.
                if (modifiedTopBorder)
                    mCellBorders[1] = false;
                if (modifiedLeftBorder)
                    mCellBorders[0] = false;
            }
        }

        /**
         * Raised look: an outline with white inner lines along the top and left.
         */
        public void paintHeaderCell(Graphics g, Rectangle rc) {
            // Draw surrounding rectangle
            g.drawRect(0, 0, rc.width - 1, rc.height - 1);

            // Draw highlighted lines
            g.setColor(Color.white);
            g.drawLine(1, 1, rc.width - 2, 1);
            g.drawLine(1, 1, 1, rc.height - 2);
        }

        public void paintGroupHeaderCell(Graphics g, Rectangle rc) {
            // A gap cell gets its bottom border set in the array itself, so it stays set for later
            // paints.
            if (mGrid.isShowGap() && isGapCell())
                mCellBorders[3] = true;

            if (mCellBorders[0])
                paintLeftCellBorder(g, rc);
            if (mCellBorders[1])
                paintTopCellBorder(g, rc);
            if (mCellBorders[2])
                paintRightCellBorder(g, rc);
            if (mCellBorders[3])
                paintBottomCellBorder(g, rc);
        }

        /**
         * Each side draws the border line on the edge, and the left and top sides add a white
         * highlight one pixel inside.
         */
        private void paintLeftCellBorder(Graphics g, Rectangle rc) {
            // Draw border
            g.setColor(getBorderColor());
            g.drawLine(0, 0, 0, rc.height - 1);

            // Draw highlighted lines
            g.setColor(Color.white);
            g.drawLine(1, 0, 1, rc.height - 1);
        }

        private void paintTopCellBorder(Graphics g, Rectangle rc) {
            // Draw border
            g.setColor(getBorderColor());
            g.drawLine(0, 0, rc.width - 1, 0);

            // Draw highlighted lines
            g.setColor(Color.white);
            g.drawLine(1, 1, rc.width, 1);
        }

        private void paintRightCellBorder(Graphics g, Rectangle rc) {
            // Draw border
            g.setColor(getBorderColor());
            g.drawLine(rc.width - 1, 1, rc.width - 1, rc.height - 1);
        }

        private void paintBottomCellBorder(Graphics g, Rectangle rc) {
            // Draw border
            g.setColor(getBorderColor());
            g.drawLine(0, rc.height - 1, rc.width - 1, rc.height - 1);
        }
    }

    // ===========================================================================
    // ICellFactory Implementation
    // ===========================================================================

    public boolean[] getCellBorders(int row, int col, boolean headerRow, boolean headerCol,
            String cellText) {
        // Returns sides in the order left, top, right, bottom, the same order SpreadCell paints
        // them. Corner cells in the last header row are fully boxed when the row title is shown
        // there and get only a bottom line otherwise, and corner cells in the last header column
        // also close on the right.
        boolean leftBorder = false;
        boolean topBorder = false;
        boolean rightBorder = false;
        boolean bottomBorder = false;

        if (headerRow && headerCol) {
            if (row == mGrid.getHeaderRowCount() - 1) {
                if (spreadData.isShowRowTitle()) {
                    bottomBorder = true;
                    rightBorder = true;
                    topBorder = true;
                    leftBorder = true;
                } else {
                    bottomBorder = true;
                }
            }

            if (col == mGrid.getHeaderColCount() - 1)
                rightBorder = true;

            return new boolean[] { leftBorder, topBorder, rightBorder, bottomBorder };
        }

        // The header cells nearest the data, in the last header column or row, are boxed on all
        // sides.
        if ((headerCol && col == mGrid.getHeaderColCount() - 1)
                || (headerRow && row == mGrid.getHeaderRowCount() - 1)) {
            bottomBorder = true;
            topBorder = true;
            leftBorder = true;
            rightBorder = true;
        }

        // The last row closes the bottom of the down headers, and the last column closes the right
        // of the across headers.
        if (headerCol && row == myView.getTotalRowCount() - 1) {
            bottomBorder = true;
        }

        if (headerRow && col == myView.getTotalColCount() - 1) {
            rightBorder = true;
        }

        // A labelled across header opens a group on its left and a blank one continues it, so
        // "Q1", "", "Q2" draws one box for Q1 spanning two cells; down headers do the same
        // vertically.
        if (headerRow) {
            if (cellText != null && cellText.length() > 0) {
                bottomBorder = true;
                topBorder = true;
                leftBorder = true;
            } else {
                bottomBorder = true;
                topBorder = true;
            }
        } else if (headerCol) {
            if (cellText != null && cellText.length() > 0) {
                rightBorder = true;
                topBorder = true;
                leftBorder = true;
            } else {
                rightBorder = true;
                leftBorder = true;
            }
        }

        return new boolean[] { leftBorder, topBorder, rightBorder, bottomBorder };
    }

    /**
     * Header flags come from the grid's header counts, and without a grid both stay false; the
     * editable flag picks header colours, the header font and a black border instead of the body
     * colours, the cell font and a gray border.
     */
    public Cell makeCell(int row, int col, boolean editable) {
        boolean headerRow = false;
        boolean headerCol = false;

        if (mGrid != null) {
            headerRow = row < mGrid.getHeaderRowCount();
            headerCol = col < mGrid.getHeaderColCount();
        }

        SpreadCell ac = new SpreadCell(row, col, headerRow, headerCol);

        ac.setInsets(5, 5, 4, 4);

        ac.setForeground(Color.black);
        ac.setSelectForeground(Color.white);
        ac.setSelectBackground(Color.darkGray);

        if (editable) {
            ac.setForeground(spreadData.getHeaderFgColor());
            ac.setBackground(spreadData.getHeaderBgColor());
            ac.setBorderColor(Color.black);
            ac.setAlignment(1);
            ac.setFont(spreadData.getHeaderLabel().getJavaFont());
        } else {
            ac.setForeground(spreadData.getCellFgColor());
            ac.setBackground(spreadData.getCellBgColor());
            ac.setBorderColor(Color.gray);
            // With data alignment on, the alignment depends on whether the view marks this cell
            // numeric; otherwise every body cell uses the same value.
            if (spreadData.isAlignData())
                ac.setAlignment(myView.isNumericDataCell(row, col) ? 2 : 1);
            else
                ac.setAlignment(2);
            ac.setFont(spreadData.getCellLabel().getJavaFont());
        }

        if (myView != null) {
            // Text comes straight from the view's data array; grouped borders are worked out from
            // that text, and an icon is loaded when the view names an image key for the cell.
            ac.setString(myView.getData()[row][col]);

            if (mGrid.isGroupHeaders())
                ac.setCellBorders(getCellBorders(row, col, headerRow, headerCol, ac.getString()));

            String key = myView.getCellImageKey(row, col);
            if (key != null) {
                ac.setImage(WappletResource.getFactory().getImageNow(mGrid, key));
            }
        }

        return ac;
    }

    /**
     * Both cache hooks do nothing, since makeCell reads the view's data directly for each cell.
     */
    public void cacheCellValues(int toprow, int leftcol, int rows, int cols) {
    }

    public void invalidateCache() {
    }
}
