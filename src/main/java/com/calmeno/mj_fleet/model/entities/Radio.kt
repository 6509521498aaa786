/*
 * Lists a fixed set of radio stations, each pairing a display title and a drawable resource id
 * with two stream URLs, urlSD and urlHD. Callers choose one of the two URLs from the same entry.
 * Declaration order sets each ordinal and the order of values().
 */
package com.calmeno.mj_fleet.model.entities

import com.mj_fleet.positif.R

/**
 * icon is an R.drawable resource id held as an Int, not an image. title is the shown text and can
 * differ from the constant name, as LEGENDS shows with "Legend's".
 */
enum class Radio(val title: String, val icon: Int, val urlSD: String, val urlHD: String) {
    HYPE("Hype", R.drawable.radio_hype, "https://stream.radio.example/MAIN", "https://stream.radio.example/MAIN2"),
    HITS("Hits", R.drawable.radio_hits, "https://stream.radio.example/HITS", "https://stream.radio.example/HITS2"),
    LEGENDS("Legend's", R.drawable.radio_legends, "https://stream.radio.example/LEGENDS", "https://stream.radio.example/LEGENDS2"),
    ALTERNATIV("Alternativ", R.drawable.radio_alternativ, "https://stream.radio.example/POP-ROCK", "https://stream.radio.example/POP-ROCK2"),
    CHILL("Chill FM", R.drawable.radio_chill, "https://stream.radio.example/LOUNGE", "https://stream.radio.example/LOUNGE2"),
    FUNK("Funk Radio", R.drawable.radio_funk, "https://stream.radio.example/SOUL-FUNK", "https://stream.radio.example/SOUL-FUNK2"),
    HIPHOP("Hip Hop Radio", R.drawable.radio_hiphop, "https://stream.radio.example/HIP-HOP", "https://stream.radio.example/HIP-HOP2"),
    CLUB("Club", R.drawable.radio_club, "https://stream.radio.example/ELECTRO", "https://stream.radio.example/ELECTRO2"),
    ROOTS("Roots FM", R.drawable.radio_roots, "https://stream.radio.example/ROOTS", "https://stream.radio.example/ROOTS2"),
    JAZZ("Jazz Club", R.drawable.radio_jazz, "https://stream.radio.example/JAZZ", "https://stream.radio.example/JAZZ2"),
    BELLE("Belle FM", R.drawable.radio_belle, "https://stream.radio.example/FR", "https://stream.radio.example/FR2");
}
