package app.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CertificateBinding
import com.garreno.app.ui.main.certificates.CertificatesFragment
import com.garreno.app.ui.main.certificates.model.Certificate

/** A certificate row of CertificatesFragment. */
class CertificateHolder(val fragment: CertificatesFragment, val binding: CertificateBinding) : RecyclerView.ViewHolder(binding.root)

/** A tap on a certificate's card (0) or download button (1) starts its download. */
class CertificateClickListener(val holder: CertificateHolder, val item: Certificate, val target: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        holder.fragment.startDownload(item)
    }
}
