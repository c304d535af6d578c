package appsource.wapplet.gui.view.forms;

/**
 * A panel screen whose two constructors pass fixed defaults to DesignerBasePanelScr, varying only
 * design info, title, border width and bevel style.
 */
public class DesignerPanelScr extends DesignerBasePanelScr {
  public DesignerPanelScr() {
    super(null,0,"",0,0,1,1,false,false);
  }
  public DesignerPanelScr(int designInfo,String jtitle,int border_width,int bevel_style) {
    super(null,designInfo,jtitle,0,border_width,bevel_style,1,false,false);
  }
}
