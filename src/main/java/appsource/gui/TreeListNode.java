/*
 * Holds one node of a tree stored as first-child and next-sibling links, with its own text,
 * images, an attached object and checked, enabled and expanded flags. Nodes are linked through
 * addChild and addSibling, which also set parent links and recount the parent's children. Most
 * search and bulk-setting methods recurse into the child first and then the sibling. So, called on
 * a node, they cover its subtree plus every later sibling and their subtrees, in preorder.
 */
package appsource.gui;

import java.awt.Image;
import java.util.Vector;

public class TreeListNode {

    private TreeListNode sibling;
    private TreeListNode child;
    private TreeListNode parent;
    String text;

    Image typeImage;
    Image checkedImage;
    Image disabledImage;

    boolean isExpanded = false;
    boolean isChecked = false;

    /**
     * Zero marks a leaf and a negative value marks a node whose children are still to be supplied
     * (see needChildren). A positive value is normally the length of the child chain, recounted by
     * addChild and addSibling.
     */
    int numberOfChildren;

    private Object object;

    boolean isEnabled = true;

    public TreeListNode(String text) {
	this(text, null, false, 0, null);
    }

    public TreeListNode(String text, int childCount) {
	this(text, null, false, childCount, null);
    }

    public TreeListNode(String text, Image typeImage) {
	this(text, null, false, 0, null);
	this.typeImage = typeImage;
    }

    public TreeListNode(String text, Image typeImage, Object object) {
	this(text, null, false, 0, object);
	this.typeImage = typeImage;
    }

    public TreeListNode(String text, Image checkedImage, boolean isChecked, int numberOfChildren, Object object) {
	setText(text);

	sibling = null;
	child = null;
	parent = null;

	this.checkedImage = checkedImage;
	this.isChecked = isChecked;

	this.numberOfChildren = numberOfChildren;

	this.object = object;

	isEnabled = true;
    }

    public TreeListNode getParent() {
	return parent;
    }

    public TreeListNode getSibling() {
	return sibling;
    }

    public TreeListNode getChild() {
	return child;
    }

    public boolean isExpanded() {
	return isExpanded;
    }

    /**
     * Any nonzero count, including a negative placeholder, makes the node expandable.
     */
    public boolean isExpandable() {
	return (numberOfChildren != 0);
    }

    public void setChildren(int newCount) {
	numberOfChildren = newCount;
    }

    public boolean needChildren() {
	return (numberOfChildren < 0);
    }

    /**
     * Only expanding is refused on a leaf; collapsing always succeeds.
     */
    public void setExpanded(boolean expand) {
	if (expand && !isExpandable()) {
	    return;
	}

	isExpanded = expand;
    }

    /**
     * Reaches every child and descendant, but this node's own expanded flag is left unchanged.
     */
    public void expandAllChildren(boolean branch) {
	if (child != null) {
	    child.setAllExpands(branch);
	}
    }

    public void toggleExpanded() {
	setExpanded(!isExpanded);
    }

    public boolean isChecked() {
	return isChecked;
    }

    public void setChecked(boolean checked) {
	isChecked = checked;
    }

    public boolean toggleChecked() {
	isChecked = !isChecked;

	return isChecked;
    }

    public boolean isEnabled() {
	return isEnabled;
    }

    public void setEnabled(boolean enabled) {
	isEnabled = enabled;
    }

    public boolean toggleEnabled() {
	isEnabled = !isEnabled;

	return isEnabled;
    }

    public Image getTypeImage() {
	return typeImage;
    }

    public void setTypeImage(Image image) {
	typeImage = image;
    }

    public Image getDiasbledImage() {
	return disabledImage;
    }

    public void setDisabledImage(Image image) {
	disabledImage = image;
    }

    /**
     * Returns null while unchecked, even if a checked image is set.
     */
    public Image getCheckedImage() {
	return isChecked ? checkedImage : null;
    }

    public void setCheckedImage(Image newImage) {
	checkedImage = newImage;
    }

    public String getText() {
	return text;
    }

    /**
     * Null is turned into an empty string, so text is not null after this call.
     */
    public void setText(String newText) {
	if (newText == null) {
	    newText = "";
	}

	text = new String(newText);
    }

    public void setObject(Object newObject) {
	object = newObject;
    }

    public Object getObject() {
	return object;
    }

    /**
     * Gives the preorder successor: the first child, else the next sibling, else the next sibling
     * of the nearest ancestor that has one. It returns null after the last node.
     */
    public TreeListNode getNextNode() {
	if (child != null) {
	    return child;
	}

	if (sibling != null) {
	    return sibling;
	}

	TreeListNode p = parent;

	while (p != null) {
	    if (p.sibling != null) {
		return p.sibling;
	    }

	    p = p.parent;
	}

	return null;
    }

    /**
     * Works like getNextNode, but a collapsed node's children are skipped; only this node's own
     * expanded flag is tested, not its ancestors'.
     */
    public TreeListNode getNextVisibleNode() {
	if (isExpanded() && (child != null)) {
	    return child;
	}

	if (sibling != null) {
	    return sibling;
	}

	TreeListNode p = parent;

	while (p != null) {
	    if (p.sibling != null) {
		return p.sibling;
	    }

	    p = p.parent;
	}

	return null;
    }

    /**
     * Returns the first preorder match by text. Because later siblings are searched too, the
     * result may lie outside this node's subtree.
     */
    public TreeListNode getNode(String name) {
	if (name == null) {
	    return null;
	}

	if (name.equals(text)) {
	    return this;
	}

	TreeListNode retval = null;

	if (child != null) {
	    retval = child.getNode(name);
	}

	if ((retval == null) && (sibling != null)) {
	    retval = sibling.getNode(name);
	}

	return retval;
    }

    public TreeListNode getNodeObject(Object toFind) {
	if (toFind == null) {
	    return null;
	}

	// Matches by identity, not equals.
	if (toFind == object) {
	    return this;
	}

	TreeListNode retval = null;

	if (child != null) {
	    retval = child.getNodeObject(toFind);
	}

	if ((retval == null) && (sibling != null)) {
	    retval = sibling.getNodeObject(toFind);
	}

	return retval;
    }

    /**
     * Looks only at direct children, not deeper descendants.
     */
    public TreeListNode getChildNodeObject(Object toFind) {
	if (toFind == null) {
	    return null;
	}

	if (child == null) {
	    return null;
	}

	TreeListNode p = child;

	while (p != null) {
	    if (p.getObject() == toFind) {
		return p;
	    }

	    p = p.getSibling();
	}

	return null;
    }

    public Vector getAllNodes() {
	return getAllNodes(new Vector());
    }

    private Vector getAllNodes(Vector v) {
	v.addElement(this);

	if (child != null) {
	    v = child.getAllNodes(v);
	}

	if (sibling != null) {
	    v = sibling.getAllNodes(v);
	}

	return v;
    }

    /**
     * A new first child may bring its own sibling chain; each node in it gets this node as parent,
     * and the count becomes the chain length, replacing any negative placeholder. Later children
     * are appended to the end of the existing chain.
     */
    public void addChild(TreeListNode newChildNode) {
	if (child == null) {
	    child = newChildNode;
	    child.parent = this;

	    child.setSiblingsParent();

	    numberOfChildren = child.getSiblingCount();
	} else {
	    child.addSibling(newChildNode);
	}
    }

    /**
     * Walks to the end of the chain, where the new node and any siblings it carries take this
     * chain's parent. The parent's count is then recounted, so adding one node to a chain of two
     * sets it to 3. On a root chain there is no parent count to update.
     */
    public void addSibling(TreeListNode newSiblingNode) {
	if (sibling != null) {
	    sibling.addSibling(newSiblingNode);
	} else {
	    sibling = newSiblingNode;
	    sibling.parent = parent;

	    sibling.setSiblingsParent();

	    if (parent != null) {
		parent.numberOfChildren = parent.child.getSiblingCount();
	    }
	}
    }

    /**
     * Counts this node and all later siblings, not earlier ones.
     */
    public int getSiblingCount() {
	if (sibling == null) {
	    return 1;
	}

	return 1 + sibling.getSiblingCount();
    }

    /**
     * A root has depth 0 and its children have depth 1.
     */
    public int getDepth() {
	if (parent == null) {
	    return 0;
	}

	return 1 + parent.getDepth();
    }

    private void setSiblingsParent() {
	if (sibling != null) {
	    sibling.parent = parent;
	    sibling.setSiblingsParent();
	}
    }

    public void setAllChecks(boolean newCheck) {
	setChecked(newCheck);

	if (child != null) {
	    child.setAllChecks(newCheck);
	}

	if (sibling != null) {
	    sibling.setAllChecks(newCheck);
	}
    }

    public void setAllEnabled(boolean enable) {
	setEnabled(enable);

	if (child != null) {
	    child.setAllEnabled(enable);
	}

	if (sibling != null) {
	    sibling.setAllEnabled(enable);
	}
    }

    public void setAllExpands(boolean newExpand) {
	setExpanded(newExpand);

	if (child != null) {
	    child.setAllExpands(newExpand);
	}

	if (sibling != null) {
	    sibling.setAllExpands(newExpand);
	}
    }

    /**
     * Every node whose text matches is changed, not only the first.
     */
    public void setChecked(String name, boolean newCheck) {
	if (name == null) {
	    return;
	}

	if (name.equals(text)) {
	    setChecked(newCheck);
	}

	if (child != null) {
	    child.setChecked(name, newCheck);
	}

	if (sibling != null) {
	    sibling.setChecked(name, newCheck);
	}
    }

    public void setCheckedObject(Object toFind, boolean newCheck) {
	if (toFind == null) {
	    return;
	}

	if (toFind == object) {
	    setChecked(newCheck);
	}

	if (child != null) {
	    child.setCheckedObject(toFind, newCheck);
	}

	if (sibling != null) {
	    sibling.setCheckedObject(toFind, newCheck);
	}
    }

    /**
     * Unlike setAllEnabled, this node's own siblings are left alone. child.setAllEnabled reaches
     * all the children through the sibling chain.
     */
    public void setBranchEnabled(boolean branchEnabled) {
	setEnabled(branchEnabled);

	if (child != null) {
	    child.setAllEnabled(branchEnabled);
	}
    }

    /**
     * The first index i where oldText[i] equals the text selects newText[i]; if newText is too
     * short, the text is kept. For example, with old {"a","b"} and new {"x"}, "a" becomes "x" and
     * "b" stays.
     */
    public void replaceText(String[] oldText,
			    String[] newText) {
	for (int i = 0; i < oldText.length; i++) {
	    if (text.equals(oldText[i])) {
		if (i < newText.length) {
		    text = newText[i];
		}

		break;
	    }
	}

	if (child != null) {
	    child.replaceText(oldText, newText);
	}

	if (sibling != null) {
	    sibling.replaceText(oldText, newText);
	}
    }

    public String toString() {
	return getClass().getName() + " [" + text + "] " + "P- [" + (parent == null ? "null" : parent.text) + "] " + "C- (" + numberOfChildren + ") " + "S- [" + (sibling == null ? "null" : sibling.text) + "] ";
    }

}
