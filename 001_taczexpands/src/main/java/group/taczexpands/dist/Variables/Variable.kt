package group.taczexpands.dist.Variables

// The variable classes that import `group.taczexpands.dist.Variables.Variable` extend the one expression variable base.
typealias Variable = group.taczexpands.dist.ExpressionVariables.Variable
