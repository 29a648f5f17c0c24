/*
 * Applies search responses to ImageOnlineViewModel: type 0, made by the (append, viewModel)
 * constructor, handles a result page; type 1, made by the (viewModel, append) constructor, handles
 * a failure.
 */
package app.imageonline

import solmenia.app.tvremote.model.GGImageList

public class ImageSearchCallback private constructor(
        public val type: Int,
        public val viewModel: ImageOnlineViewModel,
        public val append: Boolean)
    : (Any?) -> Any {

    public constructor(viewModel: ImageOnlineViewModel, append: Boolean) : this(1, viewModel, append)

    public constructor(append: Boolean, viewModel: ImageOnlineViewModel) : this(0, viewModel, append)

    public override fun invoke(any: Any?): Any {
        when (type) {
            0 -> {
                val list = any as GGImageList

                if (append) {
                    // Appending copies the held list and adds the page, so observers receive a new
                    // list.
                    val images = viewModel.imageItems.value!!.toMutableList()
                    images.addAll(list.items)
                    viewModel.imageItems.setValue(images)
                } else {
                    viewModel.imageItems.setValue(list.items)
                    viewModel.emptyFlag.setValue(list.items.isEmpty())
                }

                // Keeps fetching while pages come back non-empty and fewer than 25 items are held:
                // 9, then 18, then 27 stops.
                if (list.items.isNotEmpty()) {
                    val size = viewModel.imageItems.getValue()?.size?:0
                    if (size < 25) {
                        viewModel.search(viewModel.currentQuery, true)
                    }
                }

                viewModel.loadingFlag.setValue(false)
            }
            else -> {
                val th = any as Throwable
                viewModel.loadingFlag.setValue(false)
                // Only a failed first page marks the result empty; a failed append keeps what is
                // shown.
                if (!append) {
                    viewModel.emptyFlag.setValue(true)
                }
                th.printStackTrace()
            }
        }

        return Unit
    }
}
