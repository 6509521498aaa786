/*
 * Groups file-name extensions into categories, each tested by suffix.
 */
package com.calmeno.mj_fleet.utils

@Suppress("ComplexCondition")
enum class FileTypes(private val extensions: List<String>) {

    IMAGE(listOf(".jpg", ".jpeg", ".png")),
    VIDEOS(listOf(".mov", ".avi", ".m4v", ".mp4", ".mkv")),
    AUDIO(listOf(".m4a", ".mp3", ".3gp", ".wav", ".ogg")),
    PDF(listOf(".pdf")),
    HTML(listOf(".htm", ".html")),
    TXT(listOf(".txt")),
    MARKDOWN(listOf(".md"));

    fun isFileType(fileName: String): Boolean {

        // Case-sensitive suffix match: "a.JPG" is not IMAGE.
        return extensions.any { extension ->
            fileName.endsWith(extension)
        }
    }
}
