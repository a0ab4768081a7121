package br.cdn.tv.br.stbnative.presentation.util

import androidx.annotation.Keep
import androidx.compose.ui.Modifier

/**
 * Pair of modifiers that can be passed into content composables.
 *
 * @param parentModifier The modifier to be added to the content's parent Composable.
 * @param childModifier The modifier to be added to navigable Composables within the content.
 */
@Keep
data class FocusRequesterModifiers public constructor(
    val parentModifier: Modifier,
    val childModifier: Modifier,
)
