// Stand-ins: an accessibility action and its arguments; androidx.core's AccessibilityViewCommand.
package i2

typealias q_2 = androidx.core.view.accessibility.AccessibilityViewCommand
typealias i_2 = androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments
