package app.ui.screens

/** The option index that OptionClickAction reads when it runs (null: none picked). */
class IndexHolder(@JvmField var index: Int?)
