/*
 * Exposes the number picker to accessibility services as one host node with up to three virtual
 * children: the decrement button, the input field and the increment button.
 * createAccessibilityNodeInfo builds each node with bounds taken from the picker's layout fields,
 * and findAccessibilityNodeInfosByText matches nodes by label. performAction turns clicks and
 * scroll actions into one-step value changes and announces them through sendEventForVirtualView. A
 * single accessibilityFocusedId records which node holds accessibility focus, and every node
 * builder reads it to offer either the focus or the clear-focus action.
 */
package com.jaldania.screen.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;
import android.widget.Button;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// Virtual view ids: 1 = increment button, 2 = input field, 3 = decrement button.
@SuppressLint("NewApi")
class PickerAccessibilityProvider extends AccessibilityNodeProvider
{
	final NumberPicker picker;
	
	/**
	 * Scratch rect shared by the node builders, first for parent bounds and then for screen
	 * bounds; its contents mean something only inside a single builder call.
	 */
	private final Rect tmpRect = new Rect();
	
	/**
	 * Scratch buffer for the picker's screen position, filled by getLocationOnScreen as x then y.
	 */
	private final int[] tmpLocation = new int[2];

	/**
	 * Id of the node holding accessibility focus, or Integer.MIN_VALUE for none; because one field
	 * records it, focusing any id replaces the previous one.
	 */
	private int accessibilityFocusedId = Integer.MIN_VALUE;
	
	PickerAccessibilityProvider(NumberPicker picker)
	{
		this.picker = picker;
	}

	/**
	 * Reuses the editor's own node info but re-sources it as virtual child 2 of the picker, then
	 * offers exactly one of focus or clear-focus, depending on whether id 2 holds accessibility
	 * focus.
	 */
	private AccessibilityNodeInfo createInputNodeInfo() 
	{
        AccessibilityNodeInfo info = picker.editor.createAccessibilityNodeInfo();
        info.setSource(picker, 2);
        if (accessibilityFocusedId != 2) {
            info.addAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS);
        }
        if (accessibilityFocusedId == 2) {
            info.addAction(AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS);
        }
        return info;
    }

	/**
	 * Builds the host node with children in the order decrement, input, increment. A button child
	 * is added only when a step in its direction is possible, so at minValue without wrapping the
	 * decrement child is left out.
	 */
	@SuppressLint("NewApi")
	private AccessibilityNodeInfo createPickerNodeInfo(int left, int top, int right,
            int bottom) 
	{
        AccessibilityNodeInfo info = AccessibilityNodeInfo.obtain();
        info.setClassName(NumberPicker.class.getName());
        info.setPackageName(picker.getContext().getPackageName());
        info.setSource(picker);
        if (canScrollDown()) {
            info.addChild(picker, 3);
        }
        info.addChild(picker, 2);
        if (canScrollUp()) {
            info.addChild(picker, 1);
        }
        info.setParent((View) picker.getParentForAccessibility());
        info.setEnabled(picker.isEnabled());
        info.setScrollable(true);
        // Screen bounds are the parent-relative bounds shifted by the picker's position on screen;
        // bounds (0,0,200,300) for a picker at (100,400) give (100,400,300,700).
        Rect boundsInParent = tmpRect;
        boundsInParent.set(left, top, right, bottom);
        info.setBoundsInParent(boundsInParent);
        int[] locationOnScreen = tmpLocation;
        picker.getLocationOnScreen(locationOnScreen);
        boundsInParent.offset(locationOnScreen[0], locationOnScreen[1]);
        info.setBoundsInScreen(boundsInParent);
        // Exactly one of focus or clear-focus is offered, chosen by whether the host itself holds
        // accessibility focus.
        if (accessibilityFocusedId != AccessibilityNodeProvider.HOST_VIEW_ID) {
            info.addAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS);
        }
        if (accessibilityFocusedId == AccessibilityNodeProvider.HOST_VIEW_ID) {
            info.addAction(AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS);
        }
        // Scroll actions are offered only while the picker is enabled and only in a direction with
        // room; with min 0, max 9, value 9 and no wrapping, only backward is offered.
        if (picker.isEnabled()) {
            if (picker.isWrapping() || picker.getValue() < picker.getMaxValue()) {
                info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
            }
            if (picker.isWrapping() || picker.getValue() > picker.getMinValue()) {
                info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD);
            }
        }
        return info;
    }

	/**
	 * Builds a button node for id 1 or 3 with the neighbouring value's label as text; it reports
	 * clickable and long-clickable but lists ACTION_CLICK only while the picker is enabled.
	 */
	private AccessibilityNodeInfo createButtonNodeInfo(int virtualViewId, String text,
            int left, int top, int right, int bottom)
	{
        AccessibilityNodeInfo info = AccessibilityNodeInfo.obtain();
        info.setClassName(Button.class.getName());
        info.setPackageName(picker.getContext().getPackageName());
        info.setSource(picker, virtualViewId);
        info.setParent(picker);
        info.setText(text);
        info.setClickable(true);
        info.setLongClickable(true);
        info.setEnabled(picker.isEnabled());
        Rect boundsInParent = tmpRect;
        boundsInParent.set(left, top, right, bottom);
        info.setBoundsInParent(boundsInParent);
        int[] locationOnScreen = tmpLocation;
        picker.getLocationOnScreen(locationOnScreen);
        Rect boundsInScreen = boundsInParent;
        boundsInScreen.offset(locationOnScreen[0], locationOnScreen[1]);
        info.setBoundsInScreen(boundsInScreen);

        if (accessibilityFocusedId != virtualViewId) {
            info.addAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS);
        }
        if (accessibilityFocusedId == virtualViewId) {
            info.addAction(AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS);
        }
        if (picker.isEnabled()) {
            info.addAction(AccessibilityNodeInfo.ACTION_CLICK);
        }
        return info;
    }

	/**
	 * Announces an event for the input field: the editor fills in its own state and text, then the
	 * event is re-sourced to virtual id 2 and sent up through the picker. Nothing is built when
	 * accessibility is off.
	 */
	private void sendAccessibilityEvent(int eventType) 
	{
        AccessibilityManager accessibilityManager = (AccessibilityManager) picker.getContext()
                .getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (accessibilityManager.isEnabled()) {
            AccessibilityEvent event = AccessibilityEvent.obtain(eventType);
            picker.editor.onInitializeAccessibilityEvent(event);
            picker.editor.onPopulateAccessibilityEvent(event);
            event.setSource(picker, 2);
            picker.requestSendAccessibilityEvent(picker, event);
        }
    }

	/**
	 * Announces an event for a button node, carrying the Button class name and the given label; it
	 * is skipped entirely when accessibility is off.
	 */
	private void sendButtonEvent(int virtualViewId, int eventType, String text)
	{
        AccessibilityManager accessibilityManager = (AccessibilityManager) picker.getContext()
                .getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (accessibilityManager.isEnabled()) {
            AccessibilityEvent event = AccessibilityEvent.obtain(eventType);
            event.setClassName(Button.class.getName());
            event.setPackageName(picker.getContext().getPackageName());
            event.getText().add(text);
            event.setEnabled(picker.isEnabled());
            event.setSource(picker, virtualViewId);
            picker.requestSendAccessibilityEvent(picker, event);
        }
    }

	/**
	 * Adds the node for virtualViewId when its label contains the already lower-cased search text;
	 * buttons match on the neighbouring value's label, the input on the editor's text. With
	 * displayedValues {"Jan","Feb","Mar"}, min 1 and value 1, searching "feb" matches the
	 * increment node.
	 */
	private void addMatchingNodes(String searchedLowerCase, int virtualViewId,
            List<AccessibilityNodeInfo> results)
	{
        switch (virtualViewId) {
            case 3: {
                String text = getPreviousValueText();
                if (!TextUtils.isEmpty(text)
                        && text.toString().toLowerCase().contains(searchedLowerCase)) {
                    results.add(createAccessibilityNodeInfo(3));
                }
            }
            break;
            case 2: {
                CharSequence text = picker.editor.getText();
                if (!TextUtils.isEmpty(text) &&
                        text.toString().toLowerCase().contains(searchedLowerCase)) {
                    results.add(createAccessibilityNodeInfo(2));
                    return;
                }
                text = picker.editor.getText();
                if (!TextUtils.isEmpty(text) &&
                        text.toString().toLowerCase().contains(searchedLowerCase)) {
                    results.add(createAccessibilityNodeInfo(2));
                }
            }
            break;
            case 1: {
                String text = getNextValueText();
                if (!TextUtils.isEmpty(text)
                        && text.toString().toLowerCase().contains(searchedLowerCase)) {
                    results.add(createAccessibilityNodeInfo(1));
                }
            }
            break;
        }
    }

	/**
	 * True when a decrement exists: wrapping always allows it, and otherwise the value must be
	 * above minValue.
	 */
	private boolean canScrollDown() 
	{
        return picker.isWrapping() || picker.getValue() > picker.getMinValue();
    }

	/**
	 * Mirror of canScrollDown for the upper end, used both for node children and for button
	 * events.
	 */
	private boolean canScrollUp() 
	{
        return picker.isWrapping() || picker.getValue() < picker.getMaxValue();
    }

	/**
	 * Label of the value one below the current one, wrapped through wrapIndex when the wheel
	 * wraps. Without wrapping it returns null once the step falls below minValue. With
	 * displayedValues the label is indexed from minValue, so min 1 and value 3 give
	 * displayedValues[1].
	 */
	private String getPreviousValueText() 
	{
        int value = picker.value - 1;
        if (picker.wrapSelectorWheel) 
            value = picker.wrapIndex(value);

        if (value >= picker.minValue) 
        {
            return (picker.displayedValues == null) ? picker.formatNumber(value)
                    : picker.displayedValues[value - picker.minValue];
        }

        return null;
    }

	/**
	 * Label of the value one above, by the same rules as getPreviousValueText; without wrapping it
	 * returns null once the step passes maxValue.
	 */
	private String getNextValueText() 
	{
        int value = picker.value + 1;
        
        if (picker.wrapSelectorWheel)
            value = picker.wrapIndex(value);

        if (value <= picker.maxValue)
        {
            return (picker.displayedValues == null) ? picker.formatNumber(value)
                    : picker.displayedValues[value - picker.minValue];
        }

        return null;
    }

	/**
	 * Sends an event for one virtual node. Button events go out only when a step in that direction
	 * exists, so their label is never computed past an unwrapped limit; the input node always
	 * reports.
	 */
	public void sendEventForVirtualView(int virtualViewId, int eventType)
	{
        switch (virtualViewId)
        {
            case 2:
            {
                sendAccessibilityEvent(eventType);
            }
            break;
            case 1:
            {
                if (canScrollUp())
                {
                    sendButtonEvent(virtualViewId, eventType, getNextValueText());
                }
            } 
            break;
            case 3:
            {
                if (canScrollDown())
                    sendButtonEvent(virtualViewId, eventType, getPreviousValueText());
            }
            break;
        }
    }

	/**
	 * Builds the node for a virtual id from the picker's geometry in scrolled coordinates, with
	 * width equal to right minus left; unknown ids go to the platform default.
	 */
	@Override
	public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId)
	{
        AccessibilityNodeInfo info;
        String text;
        switch (virtualViewId)
        {
            case 3:
            {
                text = getPreviousValueText();
                // The decrement button spans from the picker's top down to one item height below
                // selectedTextTop.
                info = createButtonNodeInfo(3,
                            text,
                            picker.getScrollX(),
                            picker.getScrollY(),
                            picker.getScrollX() + (picker.getRight() - picker.getLeft()),
                            picker.selectedTextTop + picker.itemHeight);
            }
            break;
            case 2:
            {
                info = createInputNodeInfo();
            }
            break;
            case 1:
            {
                text = getNextValueText();
                // The increment button spans from one item height above bottomSelectedTextTop to
                // the picker's bottom.
                info = createButtonNodeInfo(1,
                            text,
                            picker.getScrollX(),
                            picker.bottomSelectedTextTop - picker.itemHeight,
                            picker.getScrollX() + (picker.getRight() - picker.getLeft()),
                            picker.getScrollY() + (picker.getBottom() - picker.getTop()));
            }
            break;
            case AccessibilityNodeProvider.HOST_VIEW_ID:
            {
                info = createPickerNodeInfo(picker.getScrollX(), picker.getScrollY(),
                        picker.getScrollX() + (picker.getRight() - picker.getLeft()),
                        picker.getScrollY() + (picker.getBottom() - picker.getTop()));
            }
            break;
            default:
            {
                info = super.createAccessibilityNodeInfo(virtualViewId);
            }
        }
        return info;
    }

	/**
	 * An empty search returns an empty list at once. A button or input id searches only itself,
	 * the host searches all three children in the order decrement, input, increment, and any other
	 * id goes to the platform.
	 */
	@Override
	public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String searched,
            int virtualViewId) 
	{
        if (TextUtils.isEmpty(searched)) {
            return Collections.emptyList();
        }
        // Lower-casing once here lets addMatchingNodes compare against each lower-cased label.
        String searchedLowerCase = searched.toLowerCase();
        List<AccessibilityNodeInfo> result = new ArrayList<AccessibilityNodeInfo>();
        switch (virtualViewId) {
            case 3:
            case 2:
            case 1: {
                addMatchingNodes(searchedLowerCase, virtualViewId, result);
            }
            break;
            case AccessibilityNodeProvider.HOST_VIEW_ID: {
                addMatchingNodes(searchedLowerCase, 3, result);
                addMatchingNodes(searchedLowerCase, 2, result);
                addMatchingNodes(searchedLowerCase, 1, result);
            }
            break;
            default: {
                return super.findAccessibilityNodeInfosByText(searched, virtualViewId);
            }
        }
        return result;
    }

	/**
	 * Runs an action on one node and returns whether it was handled; focus and clear-focus succeed
	 * only when they change accessibilityFocusedId, so a repeated request returns false and sends
	 * no event.
	 */
	@Override
	public boolean performAction(int virtualViewId, int action, Bundle arguments) 
	{
        switch (virtualViewId) {
            case 3: 
            {
                switch (action) {
                    // A decrement click steps down once and announces the click; a disabled picker
                    // keeps its value and returns false.
                    case AccessibilityNodeInfo.ACTION_CLICK: {
                        if (picker.isEnabled()) {
                            picker.changeValueByOne(false);
                            sendEventForVirtualView(virtualViewId,
                                    AccessibilityEvent.TYPE_VIEW_CLICKED);
                            return true;
                        }
                    }
                    break;
                    case AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS: {
                        if (accessibilityFocusedId != virtualViewId) {
                            accessibilityFocusedId = virtualViewId;
                            sendEventForVirtualView(virtualViewId,
                                    AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                            // Repaints from the top of the picker to selectedTextTop, the
                            // decrement button's area, so the change is redrawn.
                            picker.invalidate(0, 0,picker.getRight(),
                                    picker.selectedTextTop);
                            return true;
                        }
                    }
                    break;
                    case AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS: {
                        if (accessibilityFocusedId == virtualViewId) {
                            // Clearing resets to Integer.MIN_VALUE, the no-focus marker.
                            accessibilityFocusedId = Integer.MIN_VALUE;
                            sendEventForVirtualView(virtualViewId,
                                    AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
                            picker.invalidate(0, 0,picker.getRight(),
                                    picker.selectedTextTop);
                            return true;
                        }
                    }
                    return false;
                }
            }
            return false;
            case 2: {
                 switch (action) {
                    case AccessibilityNodeInfo.ACTION_FOCUS: {
                         // Input focus moves to the editor only when the picker is enabled and the
                         // editor is not already focused; the result of requestFocus is returned.
                         if (picker.isEnabled() && !picker.editor.isFocused()) {
                            return picker.editor.requestFocus();
                        }
                    }
                    return false;
                    case AccessibilityNodeInfo.ACTION_CLEAR_FOCUS: {
                         if (picker.isEnabled() && picker.editor.isFocused()) {
                            picker.editor.clearFocus();
                            return true;
                        }
                    }
                    return false;
                    case AccessibilityNodeInfo.ACTION_CLICK: { 
                        if (picker.isEnabled()) {
                            // A click on the input node opens the picker's input controller for
                            // typing.
                            picker.showInputController();
                            return true;
                        }
                    }
                    return false;
                    case AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS: {
                        if (accessibilityFocusedId != virtualViewId) {
                            accessibilityFocusedId = virtualViewId;
                            sendEventForVirtualView(virtualViewId,
                                    AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                            picker.editor.invalidate();
                            return true;
                        }
                    }
                    return false;
                    case AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS: {
                        if (accessibilityFocusedId == virtualViewId) {
                            accessibilityFocusedId = Integer.MIN_VALUE;
                            sendEventForVirtualView(virtualViewId,
                                    AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
                            picker.editor.invalidate();
                            return true;
                        }
                    }
                    return false;
                }
                // Any other action on the input node is handed to the editor itself.
                return picker.editor.performAccessibilityAction(action, arguments);
            }
            case 1: {

                switch (action) {
                    case AccessibilityNodeInfo.ACTION_CLICK: {
                        if (picker.isEnabled()) {
                            // Id 1 is the increment button, so this step goes up.
                            boolean increment = (virtualViewId == 1);
                            picker.changeValueByOne(increment);
                            sendEventForVirtualView(virtualViewId,
                                    AccessibilityEvent.TYPE_VIEW_CLICKED);
                            return true;
                        }
                    }
                    return false;
                    case AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS: {
                        if (accessibilityFocusedId != virtualViewId) {
                            accessibilityFocusedId = virtualViewId;
                            sendEventForVirtualView(virtualViewId,
                                    AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                            // Repaints from bottomSelectedTextTop to the picker's bottom, the
                            // increment button's area.
                            picker.invalidate(0, picker.bottomSelectedTextTop,
                                    picker.getRight(), picker.getBottom());
                            return true;
                        }
                    }
                    return false;
                    case AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS: {
                        if (accessibilityFocusedId == virtualViewId) {
                            accessibilityFocusedId = Integer.MIN_VALUE;
                            sendEventForVirtualView(virtualViewId,
                                    AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
                            picker.invalidate(0, picker.bottomSelectedTextTop,
                                    picker.getRight(), picker.getBottom());
                            return true;
                        }
                    }
                    return false;
                }
            }
            return false;
            case AccessibilityNodeProvider.HOST_VIEW_ID: {
                switch (action) {
                    case AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS: {
                        if (accessibilityFocusedId != virtualViewId) {
                            accessibilityFocusedId =virtualViewId;
                            // Host focus is recorded here and then passed to the picker's own
                            // accessibility handling.
                            picker.performAccessibilityAction(
                                    AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
                            return true;
                        }
                    }
                    return false;
                    case AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS: {
                        if (accessibilityFocusedId == virtualViewId) {
                            accessibilityFocusedId = Integer.MIN_VALUE;
                            picker.performAccessibilityAction(
                                    AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS, null);
                            return true;
                        }
                    } 
                    return false;
                    case AccessibilityNodeInfo.ACTION_SCROLL_FORWARD: {
                        // These scroll guards match the actions offered in createPickerNodeInfo,
                        // so an advertised scroll succeeds while the picker stays enabled.
                        if (picker.isEnabled()
                                && (picker.isWrapping() || picker.getValue() < picker
                                        .getMaxValue())) {
                            picker.changeValueByOne(true);
                            return true;
                        }
                    }
                    return false;
                    case AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD: {
                        if (picker.isEnabled()
                                && (picker.isWrapping() || picker.getValue() > picker
                                        .getMinValue())) {
                            picker.changeValueByOne(false);
                            return true;
                        }
                    }
                    return false;
                }
            }
            // Actions the host does not handle fall back to the platform implementation.
            return super.performAction(virtualViewId, action, arguments);
        }
        return super.performAction(virtualViewId, action, arguments);
    }
}
