/*
 * Declares suspending storage that saves, reads and clears the whole category list.
 */
package br.cdn.tv.br.stbnative.data.repository

import br.cdn.tv.br.stbnative.presentation.channel.data.Categories

interface CategoryRepository {

    suspend fun saveAllCategories(categories: List<Categories>)
    suspend fun getAllCategories(): List<Categories>
    suspend fun deleteAll()
}
