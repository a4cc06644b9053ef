package app.content.nativeviewmodels

/** Makes the view models of plugins' native content (CreateNativeContentViewModelReference names it as its owner). */
class NativeContentViewModelFactory
