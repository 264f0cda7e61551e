/*
 * Immutable value that pairs a diagnostic's name and description with a suspend block; equality,
 * hashing and the string form all use those three fields.
 */
package app.ui.screens;

import kotlin.jvm.functions.Function4;

public final  class DiagnosticCheck {
   public final String name;
   public final String description;
   public final kotlin.coroutines.jvm.internal.SuspendLambda block;

   public DiagnosticCheck(String name, String description, Function4 block) {
      this.name = name;
      this.description = description;
      // Throws ClassCastException unless block is an kotlin.coroutines.jvm.internal.SuspendLambda.
      this.block = (kotlin.coroutines.jvm.internal.SuspendLambda)block;
   }

   @Override
   public boolean equals(Object other) {
      // The same reference returns true at once. Otherwise the other object must be a
      // DiagnosticCheck with equal name, description and block. This object's three fields must be
      // non-null, or the equals calls throw NullPointerException.
      if (this != other) {
         boolean equal;
         if (other instanceof DiagnosticCheck) {
            DiagnosticCheck check = (DiagnosticCheck)other;
            if (this.name.equals(((DiagnosticCheck)other).name) && this.description.equals(check.description) && this.block.equals(check.block)) {
               equal = true;
               return equal;
            }
         }

         equal = false;
         return equal;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      // Example: name hash 1, description hash 2 and block hash 3 give (1*31+2)*31+3 = 1026; any
      // int overflow simply wraps around.
      int partial = (this.name.hashCode() * 31 + this.description.hashCode()) * 31;
      return this.block.hashCode() + partial;
   }

   @Override
   public String toString() {
      return "DiagnosticCheck(name=" + this.name + ", description=" + this.description + ", block=" + this.block + ")";
   }
}
