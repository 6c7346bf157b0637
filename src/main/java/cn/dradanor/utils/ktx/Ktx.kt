package cn.dradanor.utils.ktx

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData

import io.reactivex.Observable

object Rx {
    /** For subscribe calls that need no action on a value. */
    fun nothing(any: Any?) {}
}

fun Fragment.getApplication(): Application = requireActivity().application

@Suppress("UNCHECKED_CAST")
fun <T> Bundle?.getOrDefault(key: String, default: T): T = this?.get(key) as T? ?: default

fun <T> liveDataOf(value: T): MutableLiveData<T> = MutableLiveData(value)

/** Runs block now when called on this handler's thread, else posts it. */
fun Handler.runOnSelf(block: () -> Unit) {
    if (Looper.myLooper() == looper) block() else post(block)
}

/** Intents of action, received while subscribed. */
fun Context.rxReceiver(action: String): Observable<Intent> = Observable.create { emitter ->
    val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            emitter.onNext(intent)
        }
    }
    ContextCompat.registerReceiver(this, receiver, IntentFilter(action), ContextCompat.RECEIVER_NOT_EXPORTED)
    emitter.setCancellable { unregisterReceiver(receiver) }
}
