/*
 * Empty ViewModel subclass that keeps no state and defines no methods of its own.
 */
package net.tortenix.ui.home.calendar

import androidx.lifecycle.ViewModel

class RequestCalendarViewModel : ViewModel()
