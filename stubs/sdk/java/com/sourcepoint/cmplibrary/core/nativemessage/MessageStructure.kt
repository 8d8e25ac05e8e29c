// Stand-in for the consent SDK com.sourcepoint.cmplibrary (not served): not the real library.
// A natively drawn message; this stand-in never sends one.
package com.sourcepoint.cmplibrary.core.nativemessage

class MessageStructure
