/*
 * Eight lesson screens. Each differs from reseauxActivity only in the layout and the title it
 * passes to the constructor, so menus, the up arrow and styling all come from reseauxActivity.
 */
package com.norrelio.apprendrelesreseaux2.ui.main.views.tutoriels

import com.norrelio.apprendrelesreseaux2.R

// Each tutorial is reseauxActivity with its own lesson layout and title.
class NaissanceActivity : reseauxActivity(R.layout.activity_naissance, "Naissance des réseaux")
class NoeudActivity : reseauxActivity(R.layout.activity_noeud, "Le nœud")
class ServeurActivity : reseauxActivity(R.layout.activity_serveur, "Le serveur")
class ReseauxHActivity : reseauxActivity(R.layout.activity_reseaux_h, "Réseaux homogènes")
class ProtocoleActivity : reseauxActivity(R.layout.activity_protocole, "Protocole")
class TopologieActivity : reseauxActivity(R.layout.activity_topologie, "Topologie")
class StationActivity : reseauxActivity(R.layout.activity_station, "Station de travail")
class ReseauxHeterogeneActivity : reseauxActivity(R.layout.activity_reseaux_heterogene, "Réseaux hétérogènes")
