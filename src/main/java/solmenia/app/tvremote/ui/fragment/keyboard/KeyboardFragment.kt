/*
 * Shows a single text field and hooks it to three input handlers, each given this fragment, so
 * editor actions, key presses and text changes reach them. After the view exists, a
 * CastsPostRunnable is posted to the main thread to run 100 ms later.
 */
package solmenia.app.tvremote.ui.fragment.keyboard

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.binding.FragmentKeyboardBinding
import app.tvremote.input.FragmentEditorActionListener
import app.tvremote.input.InputKeyListener
import app.tvremote.input.MultiTextWatcher
import runnables.CastsPostRunnable

class KeyboardFragment : Fragment() {
    /**
     * Assigned in onCreateView; reading it before that throws.
     */
    lateinit var binding: FragmentKeyboardBinding
    var text: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentKeyboardBinding.inflate(inflater, container, false)
        binding.editText.setOnEditorActionListener(FragmentEditorActionListener(this, 0))
        binding.editText.setOnKeyListener(InputKeyListener())
        binding.editText.addTextChangedListener(MultiTextWatcher(this, 0))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Handler(Looper.getMainLooper()).postDelayed(CastsPostRunnable(this, 12), 100L)
    }
}
