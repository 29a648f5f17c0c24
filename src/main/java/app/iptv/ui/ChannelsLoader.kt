package app.iptv.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Response

class ChannelsLoader(
    private val viewModel: ChannelsViewModel,
    private val response: Response<ResponseBody>
) {

    suspend fun load() {
        // Parse the channel list from the response body on the IO dispatcher
        val channels = withContext(Dispatchers.IO) {
            val parser = ChannelsBodyParser(response)
            parser.parse()
        }

        // Publish the result and update the view state
        viewModel.channels.value = channels
        viewModel.setLoading(false)
        viewModel.setEmpty(channels.isEmpty())
    }
}
