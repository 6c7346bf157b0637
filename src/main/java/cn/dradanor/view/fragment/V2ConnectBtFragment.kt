/*
 * Runs a Bluetooth scan-and-pair screen inside a ContainerActivity, driven by V2ConnectBtVM. The
 * fragment builds the view model with a device type taken from its arguments. It then observes two
 * LiveData streams: state switches titles, icons, the radar and layout visibility, and deviceList
 * fills four fixed device slots. Tapping a filled slot asks the view model to pair with that
 * device. The view model is added as a back-press callback in onActivityCreated and removed in
 * onDestroyView, so those two calls must stay matched.
 */
package cn.dradanor.view.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import cn.evdarex.apexbit.R
import cn.evdarex.apexbit.databinding.V2FragmentConnectBtBinding
import cn.ralravik.App
import cn.dradanor.dialog.CustomDialog
import cn.dradanor.utils.ktx.getApplication
import cn.dradanor.utils.ktx.getOrDefault
import cn.dradanor.view.activity.base.BaseActivity
import cn.dradanor.view.activity.base.ContainerActivity
import cn.dradanor.view.fragment.base.BaseFragment
import cn.dradanor.vm.V2ConnectBtVM

class V2ConnectBtFragment : BaseFragment<V2ConnectBtVM, V2FragmentConnectBtBinding>() {
    companion object {
        private const val KEY_DEVICE_TYPE = "key_device_type"

        /**
         * Opens ContainerActivity hosting this fragment and passes deviceType in the arguments
         * bundle under KEY_DEVICE_TYPE.
         */
        fun start(context: Context, deviceType: Int) {
            ContainerActivity.start(
                context,
                V2ConnectBtFragment::class.java,
                bundleOf(KEY_DEVICE_TYPE to deviceType)
            )
        }
    }
    var i = 0
    override fun setContent() = R.layout.v2_fragment_connect_bt

    override fun onObtainVM(): V2ConnectBtVM {
        return ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                // The factory ignores modelClass and always builds V2ConnectBtVM, with 4 as the
                // default device type when none was passed.
                return V2ConnectBtVM(getApplication(), arguments.getOrDefault<Int>(KEY_DEVICE_TYPE, 4)) as T
            }
        }).get<V2ConnectBtVM>(V2ConnectBtVM::class.java)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as BaseActivity<*, *>).addOnBackPressedCallback(viewModel)
        // The cancel button goes through the activity's back handling, where the view model was
        // just registered. After ScanFailed the same listener stays, even though the label reads
        // "search again".
        bindingView.cancelButton.setOnClickListener { requireActivity().onBackPressed() }
        viewModel.state.observe(this, Observer<V2ConnectBtVM.State> {
            val activity = requireActivity()
            when (it) {
                // Scanning is the only state that shows scanLayout and stateDescription again
                // after Pairing has hidden them.
                V2ConnectBtVM.State.Scanning -> {
                    activity.setTitle(R.string.connect_bt_scan_title)
                    bindingView.stateDescription.setText(R.string.connect_bt_scan_description)
                    bindingView.pairLayout.visibility = View.GONE
                    bindingView.scanLayout.visibility = View.VISIBLE
                    bindingView.stateDescription.visibility = View.VISIBLE
                    bindingView.centerIcon.setImageResource(R.mipmap.ico_search_band_bluetooth)
                    bindingView.radarView.show()
                }
                // Leaves layout visibility unchanged and only swaps the title, icon, radar and
                // button text.
                V2ConnectBtVM.State.ScanFailed -> {
                    activity.setTitle(R.string.connect_bt_scan_failed_title)
                    bindingView.centerIcon.setImageResource(R.mipmap.ico_search_failed)
                    bindingView.radarView.hide()
                    bindingView.cancelButton.setText(R.string.search_again)

                }
                V2ConnectBtVM.State.Pairing -> {
                    bindingView.pairLayout.visibility = View.VISIBLE
                    bindingView.scanLayout.visibility = View.GONE
                    bindingView.stateDescription.visibility = View.GONE

                }
                // A successful pairing closes the host activity, and this screen with it.
                V2ConnectBtVM.State.PairCompleted -> {
                    i = 0
                    activity.finish()

                }
                // A pairing failure is reported as a timeout dialog and does not close the screen
                // right away.
                V2ConnectBtVM.State.PairFailed ->{
                    i = 0
                    showDialog()
                }
            }
        })
        val deviceIcons = arrayOf(
            DeviceIcon(bindingView.deviceIcon1, bindingView.deviceName1, bindingView.deviceAddress1),
            DeviceIcon(bindingView.deviceIcon2, bindingView.deviceName2, bindingView.deviceAddress2),
            DeviceIcon(bindingView.deviceIcon3, bindingView.deviceName3, bindingView.deviceAddress3),
            DeviceIcon(bindingView.deviceIcon4, bindingView.deviceName4, bindingView.deviceAddress4)
        )
        viewModel.deviceList.observe(this, Observer<List<V2ConnectBtVM.Device>> {
            // The field i is reset here, while the loop below declares its own local i as the slot
            // index, which shadows the field.
            synchronized(V2ConnectBtFragment::class.java) {
                i = 0
                // An empty list keeps the scanning title and radar, but the loop below still
                // clears all four slots.
                if (it.isNotEmpty()) {
                    requireActivity().also {
                        it.setTitle(R.string.connect_bt_scan_found_title)
                        bindingView.centerIcon.setImageResource(R.mipmap.ico_found_band)
                        bindingView.radarView.hide()
                    }
                }

                var i = 0
                // Slot n gets list element n, or null when the list is shorter. For example, a
                // 2-device list fills slots 1 and 2 and hides slots 3 and 4. Devices past the
                // fourth are not shown.
                deviceIcons.forEach { icon ->
                    icon.device = it.getOrNull(i)
                    i++
                }
            }

        })
    }
      /**
       * Only the right button is visible and the dialog can't be cancelled, so the user must tap
       * it. That finishes this activity and relaunches the screen with device type 5.
       */
      fun showDialog(){
          val dialog = CustomDialog(context)
          dialog.setText(App.getInstance().getResources().getString(R.string.CE_TimeOut),App.getInstance().getResources().getString(R.string.CE_TimeOutInfo),"",App.getInstance().getResources().getString(R.string.complete));
          dialog.hiddenLeftBtn()
          dialog.setCancelable(false)
          dialog.setOnLeftBtnListener { dialog.dismiss() }
          dialog.setOnRightBtnListener {
              dialog.dismiss()
              requireActivity().finish()
              start(context!!,5);
          }
          dialog.show();
      }
    override fun onDestroyView() {
        super.onDestroyView()
        (activity as BaseActivity<*, *>).removeOnBackPressedCallback(viewModel)
    }

    /**
     * Binds one of the four slot views to a device, and forwards taps on its icon to
     * viewModel.startPair.
     */
    inner class DeviceIcon(
        val iconView: View,
        val nameView: TextView,
        val addressView: TextView
    ) : View.OnClickListener {
        var device: V2ConnectBtVM.Device? = null
            set(value) {
                field = value
                // A non-null device shows the icon, name and address together, and null hides all
                // three.
                val visible = value?.let { true } ?: false
                iconView.visibility = if (visible) View.VISIBLE else View.GONE
                nameView.visibility = if (visible) View.VISIBLE else View.GONE
                addressView.visibility = if (visible) View.VISIBLE else View.GONE
                if (visible) {
                    // A device with a null name shows the unknown string instead.
                    nameView.text = value?.name ?: getString(R.string.unknown)
                    addressView.text = value?.address
                }
            }

        init {
            iconView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // Taps on an empty slot do nothing, since device is null there.
            device?.let {
                viewModel.startPair(it)
            }
        }
    }
}
