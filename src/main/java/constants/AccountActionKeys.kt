/*
 * Holds eleven string keys as @JvmField vals, each exposed to Java as a static field of
 * AccountActionKeys rather than through a getter. Their values are set once when the object is
 * first accessed and never change.
 */
package constants

object AccountActionKeys {
    @JvmField
    val register: String = "re" + ("g" + "")
    @JvmField
    val wxRegister: String = "wx" + ("Re" + 'g') + "" + ""
    @JvmField
    val updatePhone: String = "upd" + ("Phone" + "")
    @JvmField
    val updateEmail: String = "updE" + ("mail" + "")
    @JvmField
    val bindPhone: String = "bin" + ("dPho" + 'n') + "e"
    @JvmField
    val checkPhone: String = "chec" + ("kPh" + ("on" + 'e'))
    @JvmField
    val checkEmail: String = "check" + ("Email" + "")
    @JvmField
    val updatePassword: String = "updPassword"
    @JvmField
    val resetPassword: String = "re" + "set" + ("Pas" + "sword")
    @JvmField
    val login: String = "lo" + ("gi" + "n")
    @JvmField
    val withdraw: String = "wi" + ("thd" + "raw")
}
