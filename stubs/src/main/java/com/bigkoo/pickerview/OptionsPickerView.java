/* Stand-in for PickerView's OptionsPickerView (com.bigkoo.pickerview), which no registry serves: the app only declares
 * a field of this type and never makes one, so a plain class takes its place. */
package com.bigkoo.pickerview;

public class OptionsPickerView {
}
