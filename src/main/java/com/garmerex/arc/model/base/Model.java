package com.garmerex.arc.model.base;

/**
 * Base of the app's models: Serializable and Parcelable like the content framework's, whose
 * parcelling carries the serialised model, so a subclass needs no CREATOR of its own.
 */
public class Model extends com.garmerex.storm.ui.model.Model
{
}
