/*
 * Builds the home screen of networking topics: the fragment inflates one layout, keeps its root
 * view, and once the view exists binds a click listener to each topic button. A click takes one of
 * three paths. It opens a dedicated tutorial activity, or opens CustomWebActivity with a page
 * address from a string resource under the extra key "url", or shows a styled toast. For the two
 * upgrade buttons the toast is followed by opening GetProActivity. The listeners share only the
 * stored root view, which onCreateView sets before onViewCreated reads it, the order in which the
 * framework calls them.
 */
package com.norrelio.apprendrelesreseaux2.ui.main.views.fragments

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment

import com.norrelio.apprendrelesreseaux2.R
import com.norrelio.apprendrelesreseaux2.ui.main.views.CustomWebActivity
import com.norrelio.apprendrelesreseaux2.ui.main.views.GetProActivity
import com.norrelio.apprendrelesreseaux2.ui.main.views.tutoriels.NaissanceActivity
import com.norrelio.apprendrelesreseaux2.ui.main.views.tutoriels.NoeudActivity
import com.norrelio.apprendrelesreseaux2.ui.main.views.tutoriels.ProtocoleActivity
import com.norrelio.apprendrelesreseaux2.ui.main.views.tutoriels.ReseauxHActivity
import com.norrelio.apprendrelesreseaux2.ui.main.views.tutoriels.ReseauxHeterogeneActivity
import com.norrelio.apprendrelesreseaux2.ui.main.views.tutoriels.ServeurActivity
import com.norrelio.apprendrelesreseaux2.ui.main.views.tutoriels.StationActivity
import com.norrelio.apprendrelesreseaux2.ui.main.views.tutoriels.TopologieActivity
import com.norrelio.apprendrelesreseaux2.ui.main.views.tutoriels.reseauxActivity
import com.muddzdev.styleabletoast.StyleableToast

/**
 * Holds no data of its own; every button leads out of it, either to another activity or to a
 * toast.
 */
class HomeFragment : Fragment() {

    /**
     * Root of the inflated layout, assigned in onCreateView and read by every findViewById in
     * onViewCreated. Being lateinit, reading it before onCreateView runs throws instead of giving
     * null. It is reassigned each time the view is recreated, so the lookups always bind to the
     * current layout.
     */
    lateinit var mview: View

    /**
     * Inflates with attachToRoot set to false because the fragment manager adds the returned view
     * to the container itself; attaching it here too would leave it with a parent when the manager
     * tries to add it.
     */
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment
        mview = inflater.inflate(R.layout.fragment_home, container, false)
        // The same object arrives as the view parameter of onViewCreated, which is why reading
        // mview there finds the buttons of this layout.
        return mview
    }


    /**
     * Looks up every button by id and installs its listener; the lookups run once per view
     * creation, not once per click. Each id is assigned to a non-null AppCompatButton. If the
     * layout lacks one of these ids, the assignment throws a NullPointerException when the screen
     * opens rather than later on a click.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // clique sur le bouton
        val btnReseaux: AppCompatButton = mview.findViewById(R.id.btnreseaur)
        // Each listener captures only its own destination, and no listener reads another's state,
        // so buttons can be added, reordered or removed independently.
        btnReseaux.setOnClickListener {
            // The host activity is null if the fragment has been detached by the time the click is
            // handled; the let then skips the launch and the click does nothing. Every
            // activity-starting listener below opens with this same guard, and each builds an
            // explicit Intent with the host as context and a concrete class as target.
            activity?.let { fragmentActivity ->
                fragmentActivity.startActivity(Intent(fragmentActivity, reseauxActivity::class.java))
            }
        }

        // clique sur le bouton
        val btnNaissance: AppCompatButton = mview.findViewById(R.id.btnnaissance)
        btnNaissance.setOnClickListener {
            activity?.let { fragmentActivity ->
                fragmentActivity.startActivity(Intent(fragmentActivity, NaissanceActivity::class.java))
            }
        }

        // clique sur le bouton
        val btnNeoud: AppCompatButton = mview.findViewById(R.id.btnNoeud)
        btnNeoud.setOnClickListener {
            activity?.let { fragmentActivity ->
                fragmentActivity.startActivity(Intent(fragmentActivity, NoeudActivity::class.java))
            }
        }

        //clique sur le bouton

        val btnServeur :AppCompatButton = mview.findViewById(R.id.btnserveur)
        btnServeur.setOnClickListener {
            activity?.let { fragmentActivity->
                fragmentActivity.startActivity(Intent(fragmentActivity,ServeurActivity::class.java))
            }
        }

        // clique sur le bouton
        val btnReseauxH :AppCompatButton = mview.findViewById(R.id.btnreseauhomegene)
        // btnreseauhomegene opens ReseauxHActivity, while btnreseauheterogene further down opens
        // ReseauxHeterogeneActivity; they are separate screens with separate ids.
        btnReseauxH.setOnClickListener {
            activity?.let { fragmentActivity ->
                fragmentActivity.startActivity(Intent(fragmentActivity, ReseauxHActivity::class.java))
            }
        }

        // clique sur le bouton
        val btnDefinitionProtocole :AppCompatButton = mview.findViewById(R.id.btndefinitionprotocole)
        btnDefinitionProtocole.setOnClickListener {
            activity?.let { fragmentActivity ->
                fragmentActivity.startActivity(Intent(fragmentActivity, ProtocoleActivity::class.java))
            }
        }

        // clique sur le bouton
        val btnTopolgie :AppCompatButton = mview.findViewById(R.id.btntopologie)
        // This btntopologie button opens the TopologieActivity screen, whereas the similarly named
        // btntoplogier button further down opens a web page, so the two ids must stay distinct.
        btnTopolgie.setOnClickListener {
            activity?.let { fragmentActivity ->
                fragmentActivity.startActivity(Intent(fragmentActivity, TopologieActivity::class.java))
            }
        }

        // clique sur le bouton
        val btnStation :AppCompatButton = mview.findViewById(R.id.btnstation)
        btnStation.setOnClickListener {
            activity?.let { fragmentActivity ->
                fragmentActivity.startActivity(Intent(fragmentActivity, StationActivity::class.java))
            }
        }

        //clique
        val btnReseauHeterogene :AppCompatButton = mview.findViewById(R.id.btnreseauheterogene)
        btnReseauHeterogene.setOnClickListener {
            activity?.let { fragmentActivity ->
                fragmentActivity.startActivity(Intent(fragmentActivity, ReseauxHeterogeneActivity::class.java))
            }
        }

        // clique sur le bouton
        val btnLan: AppCompatButton = mview.findViewById(R.id.btnlan)
        // From here most buttons follow one pattern: an explicit intent to CustomWebActivity
        // carrying a page address under the extra key "url". That key must match whatever
        // CustomWebActivity looks up, and only the string resource id changes from button to
        // button.
        btnLan.setOnClickListener {
            activity?.let { fragmentActivity ->
                val intent = Intent(fragmentActivity, CustomWebActivity::class.java)
                // getString is called inside the let, where the host is non-null and the fragment
                // is therefore attached, so the resource lookup has a context. For example, the
                // LAN button sends the text of R.string.page_02.
                intent.putExtra("url", getString(R.string.page_02))
                fragmentActivity.startActivity(intent)
            }
        }

        //clique du bouton vlan
        val btnVlan: AppCompatButton = mview.findViewById(R.id.btnvlan)
        // The VLAN page comes from R.string.page_006, a different resource from page_06 used by
        // the topology web button, so the leading zeros matter when editing these ids.
        btnVlan.setOnClickListener {
            activity?.let { fragmentActivity ->
                val intent = Intent(fragmentActivity, CustomWebActivity::class.java)
                intent.putExtra("url", getString(R.string.page_006))
                fragmentActivity.startActivity(intent)
            }
        }

        // clique sur le bouton
        val btnMAn: AppCompatButton = mview.findViewById(R.id.btnman)
        btnMAn.setOnClickListener {

            activity?.let { fragmentActivity ->
                val intent = Intent(fragmentActivity, CustomWebActivity::class.java)
                intent.putExtra("url", getString(R.string.page_03))
                fragmentActivity.startActivity(intent)
            }
        }

        // clique sur le bouton
        val btnWan: AppCompatButton = mview.findViewById(R.id.btnwan)
        btnWan.setOnClickListener {
            activity?.let { fragmentActivity ->
                val intent = Intent(fragmentActivity, CustomWebActivity::class.java)
                intent.putExtra("url", getString(R.string.page_04))
                fragmentActivity.startActivity(intent)
            }
        }

        // clique sur le bouton
        val btnVpn: AppCompatButton = mview.findViewById(R.id.btnvpn)
        btnVpn.setOnClickListener {
            activity?.let { fragmentActivity ->
                val intent = Intent(fragmentActivity, CustomWebActivity::class.java)
                intent.putExtra("url", getString(R.string.page_OO7))
                fragmentActivity.startActivity(intent)
            }
        }

        // clique sur le bouton
        val btnWlan: AppCompatButton = mview.findViewById(R.id.btnwlan)
        btnWlan.setOnClickListener {
            activity?.let { fragmentActivity ->
                val intent = Intent(fragmentActivity, CustomWebActivity::class.java)
                intent.putExtra("url", getString(R.string.page_05))
                fragmentActivity.startActivity(intent)
            }
        }

        //clique sur le bouton
        val btnRepeteur :AppCompatButton = mview.findViewById(R.id.btnrepeteur)
        btnRepeteur.setOnClickListener {
            activity?.let { fragmentActivity ->
                val intent = Intent(fragmentActivity, CustomWebActivity::class.java)
                intent.putExtra("url", getString(R.string.page_001))
                // Unlike most of its neighbours, this launch goes through the fragment's own
                // startActivity rather than the host's; inside the let the host exists, so the
                // fragment is attached when the call is made.
                startActivity(intent)
            }
        }

        //clique sur le bouton

        val btnHub :AppCompatButton = mview.findViewById(R.id.btnhub)
        btnHub.setOnClickListener {
            activity?.let {fragmentActivity ->
                val intent = Intent(fragmentActivity, CustomWebActivity::class.java)
                // The hub page is R.string.page_002, distinct from page_02 sent by the LAN button
                // above.
                intent.putExtra("url", getString(R.string.page_002))
                fragmentActivity.startActivity(intent)
            }
        }


        // clique sur le bouton
        val btnSwitch :AppCompatButton = mview.findViewById(R.id.btnswitch)
        btnSwitch.setOnClickListener {
            activity?.let { fragmentActivity ->
                val intent = Intent(fragmentActivity, CustomWebActivity::class.java)
                intent.putExtra("url", getString(R.string.page_003))
                fragmentActivity.startActivity(intent)
            }
        }

        // clique sur le bouton
        val btnRouteur : AppCompatButton = mview.findViewById(R.id.btnrouteur)
        btnRouteur.setOnClickListener {
            activity?.let { fragmentActivity ->
                val intent = Intent(fragmentActivity, CustomWebActivity::class.java)
                intent.putExtra("url", getString(R.string.page_004))
                fragmentActivity.startActivity(intent)
            }
        }

        // clique sur le bouton
        val btnCartereseau :AppCompatButton = mview.findViewById(R.id.btncartereseau)
        btnCartereseau.setOnClickListener {
            activity?.let { fragmentActivity ->
                val intent = Intent(fragmentActivity, CustomWebActivity::class.java)
                intent.putExtra("url", getString(R.string.page_005))
                fragmentActivity.startActivity(intent)
            }
        }

        //clique sur le bouton
        val btnTopologie : AppCompatButton = mview.findViewById(R.id.btntoplogier)
        // btntoplogier sends R.string.page_06 to the web screen, separate from the btntopologie
        // button above that opens TopologieActivity.
        btnTopologie.setOnClickListener {
            activity?.let { fragmentActivity ->
                val intent = Intent(fragmentActivity, CustomWebActivity::class.java)
                intent.putExtra("url", getString(R.string.page_06))
                fragmentActivity.startActivity(intent)
            }
        }


        // clique sur le bouton
        val btnModeDiffusion: AppCompatButton = mview.findViewById(R.id.btnmodediffusion)
        // page_09 here and page_009 on the PAN button are two different resources; copying an id
        // between buttons must keep its exact digits.
        btnModeDiffusion.setOnClickListener {
            activity?.let { fragmentActivity ->
                val intent = Intent(fragmentActivity, CustomWebActivity::class.java)
                intent.putExtra("url", getString(R.string.page_09))
                fragmentActivity.startActivity(intent)
            }
        }

        // clique sur le bouton
        val btnModeConnexion: AppCompatButton = mview.findViewById(R.id.btnmodeconnexion)
        btnModeConnexion.setOnClickListener {
            activity?.let { fragmentActivity ->
                val intent = Intent(fragmentActivity, CustomWebActivity::class.java)
                intent.putExtra("url", getString(R.string.page_10))
                fragmentActivity.startActivity(intent)
            }
        }

        // clique sur le bouton
        val btnlogReseaux: AppCompatButton = mview.findViewById(R.id.btnlogicielreseax)
        btnlogReseaux.setOnClickListener {
            activity?.let { fragmentActivity ->
                val intent = Intent(fragmentActivity, CustomWebActivity::class.java)
                intent.putExtra("url", getString(R.string.page_12))
                fragmentActivity.startActivity(intent)


            }

        }

        // clique sur le bouton
        val btnQPR: AppCompatButton = mview.findViewById(R.id.btnquaportelesreseaux)
        // The page numbers do not follow the button order: this button sends page_11 while the
        // network software button above sends page_12.
        btnQPR.setOnClickListener {
            activity?.let { fragmentActivity ->
                val intent = Intent(fragmentActivity, CustomWebActivity::class.java)
                intent.putExtra("url", getString(R.string.page_11))
                fragmentActivity.startActivity(intent)
            }
        }

        // clique sur le bouton
        val btnNormalistion: AppCompatButton = mview.findViewById(R.id.btnnormalisation)
        btnNormalistion.setOnClickListener {
            activity?.let { fragmentActivity ->
                val intent = Intent(fragmentActivity, CustomWebActivity::class.java)
                intent.putExtra("url", getString(R.string.page_13))
                fragmentActivity.startActivity(intent)
            }
        }

        // clique sur le bouton
        val btnArchitechture: AppCompatButton = mview.findViewById(R.id.btnarchitecture)
        btnArchitechture.setOnClickListener {
            activity?.let { fragmentActivity ->
                val intent = Intent(fragmentActivity, CustomWebActivity::class.java)
                intent.putExtra("url", getString(R.string.page_14))
                fragmentActivity.startActivity(intent)
            }
        }

        // clique sur le bouton
        val btnEcapsulation: AppCompatButton = mview.findViewById(R.id.btnencapsulation)
        btnEcapsulation.setOnClickListener {
            activity?.let { fragmentActivity ->
                val intent = Intent(fragmentActivity, CustomWebActivity::class.java)
                intent.putExtra("url", getString(R.string.page_15))
                fragmentActivity.startActivity(intent)
            }
        }

        // clique sur le bouton
        val btnModelOsi: AppCompatButton = mview.findViewById(R.id.btnmodelosi)
        btnModelOsi.setOnClickListener {
            activity?.let { fragmentActivity ->
                val intent = Intent(fragmentActivity, CustomWebActivity::class.java)
                intent.putExtra("url", getString(R.string.page_16))
                fragmentActivity.startActivity(intent)
            }
        }

        // clique sur le bouton
        val btnModelTcpip: AppCompatButton = mview.findViewById(R.id.btnmodeltcp)
        btnModelTcpip.setOnClickListener {
            activity?.let { fragmentActivity ->
                val intent = Intent(fragmentActivity, CustomWebActivity::class.java)
                intent.putExtra("url", getString(R.string.page_17))
                fragmentActivity.startActivity(intent)
            }
        }

        //clique sur le bouton

        val btnPlus: AppCompatButton = mview.findViewById(R.id.btnplus)
        btnPlus.setOnClickListener {
            // Shows a StyleableToast with a transparent background first, then opens
            // GetProActivity in the same click. The toast is built from requireContext, while the
            // launch still goes through the host-activity guard.
            StyleableToast.Builder(requireContext()).text("Veillez passez à  la version PRO").backgroundColor(Color.TRANSPARENT).show()
            activity?.let { fragmentActivity ->
                fragmentActivity.startActivity(Intent(fragmentActivity, GetProActivity::class.java))
            }
        }

        //clique sur le bouton
        val btnGetPro: AppCompatButton = mview.findViewById(R.id.btngetpro)
        btnGetPro.setOnClickListener {
            // Same destination as the button above; the two differ only in the message shown
            // before GetProActivity opens.
            StyleableToast.Builder(requireContext()).text("Activer la version PRO").backgroundColor(Color.TRANSPARENT).show()
            activity?.let { fragmentActivity ->
                fragmentActivity.startActivity(Intent(fragmentActivity, GetProActivity::class.java))
            }
        }



        // clique sur le bouton
        val btnPaquet: AppCompatButton = mview.findViewById(R.id.btnpaquet)
        // The addressing-related pages that follow continue the numbering from page_18 to page_21,
        // one resource per button.
        btnPaquet.setOnClickListener {
            activity?.let { fragmentActivity ->
                val intent = Intent(fragmentActivity, CustomWebActivity::class.java)
                intent.putExtra("url", getString(R.string.page_18))
                fragmentActivity.startActivity(intent)
            }
        }

        // clique sur le bouton
        val btnAddressage: AppCompatButton = mview.findViewById(R.id.btnadressage)
        btnAddressage.setOnClickListener {
            activity?.let { fragmentActivity ->
                val intent = Intent(fragmentActivity, CustomWebActivity::class.java)
                intent.putExtra("url", getString(R.string.page_19))
                fragmentActivity.startActivity(intent)
            }
        }

        // clique sur le bouton
        val btnClasseipt: AppCompatButton = mview.findViewById(R.id.btnclasseip)
        btnClasseipt.setOnClickListener {
            activity?.let { fragmentActivity ->
                val intent = Intent(fragmentActivity, CustomWebActivity::class.java)
                intent.putExtra("url", getString(R.string.page_20))
                fragmentActivity.startActivity(intent)
            }
        }

        // clique sur le bouton
        val btnMasque: AppCompatButton = mview.findViewById(R.id.btnmasque)
        btnMasque.setOnClickListener {
            activity?.let { fragmentActivity ->
                val intent = Intent(fragmentActivity, CustomWebActivity::class.java)
                intent.putExtra("url", getString(R.string.page_21))
                fragmentActivity.startActivity(intent)
            }
        }

        val btnIPv6: AppCompatButton = mview.findViewById(R.id.btnipv6)
        btnIPv6.setOnClickListener {
            activity?.let { fragmentActivity ->
                val intent = Intent(fragmentActivity, CustomWebActivity::class.java)
                intent.putExtra("url", getString(R.string.page_23))
                // Like the repeater button, this one launches through the fragment's startActivity
                // rather than the host's, with R.string.page_23 as the address.
                startActivity(intent)

            }

        }

        // clique sur le bouton pan
        val btnPan: AppCompatButton = mview.findViewById(R.id.btnpan)
        btnPan.setOnClickListener {
            activity?.let { fragmentActivity ->
                val intent = Intent(fragmentActivity, CustomWebActivity::class.java)
                // page_009 is a different resource from page_09 used by the broadcast-mode button.
                intent.putExtra("url", getString(R.string.page_009))
                fragmentActivity.startActivity(intent)
            }
        }


        // clique sur le bouton lire en ligne
        val btnLireEnLigne: AppCompatButton = mview.findViewById(R.id.btnlireenligne)
        btnLireEnLigne.setOnClickListener {
            // This button only shows a message; it starts no activity, so it has no host check and
            // builds the toast directly from requireContext.
            StyleableToast.Builder(requireContext()).text("Cette section sera bientôt opérationnelle").backgroundColor(Color.TRANSPARENT).show()
        }


    }

    /**
     * Wraps Toast.makeText with LENGTH_SHORT, passing the fragment's nullable context rather than
     * requireContext.
     */
    private fun toast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
