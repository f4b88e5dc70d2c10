// Stand-in for the builder scopes of the outside QR styling library (served by no registry): the
// parts of the options builder that set the logo and the colours.
package app.qrdsl

import app.qrstyle.QrVectorOptions

class LogoConfigScope(val builder: QrVectorOptions.Builder)

class ColorConfigScope(val builder: QrVectorOptions.Builder)
