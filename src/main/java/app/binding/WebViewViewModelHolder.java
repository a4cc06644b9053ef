/*
 * Wraps one WebViewViewModel so that other code, such as ScrollPositionCollector, can reach it
 * through owner.holder.viewModel.
 */
package app.binding;

/**
 * Holds one WebViewViewModel; the reference is fixed once constructed.
 */
public final class WebViewViewModelHolder {
   public final WebViewViewModel viewModel;

   public WebViewViewModelHolder(WebViewViewModel viewModel) {
      this.viewModel = viewModel;
   }
}
